package com.fentenix.pay.mobile.protocol.response;

/**
 * A settled charge and the new coin balance.
 */
public class CardPayResponse extends BaseResponse
{
    /**
     * The coin balance after the charge settled, as sent by the server.
     */
    public int balance;

    public final int getBalance()
    {
        return balance;
    }
}
