package com.fentenix.pay.mobile.protocol.response;

/**
 * The logged-in user: UserDC to keep, user name (set once the account is activated) and coin balance.
 */
public class AuthResponse extends BaseResponse
{
    public String userDc;
    /**
     * userName can be null before activation, and an absent balance reads 0.
     */
    public String userName;
    public int balance;
}
