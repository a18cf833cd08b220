package com.fentenix.pay.mobile.protocol.response;

/**
 * The user id of a new registration.
 */
public class RegisterResponse extends BaseResponse
{
    /**
     * User id of the new registration. It has no getter, so read the field.
     */
    public String userId;
}
