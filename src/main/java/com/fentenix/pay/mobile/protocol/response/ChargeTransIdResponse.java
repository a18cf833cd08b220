package com.fentenix.pay.mobile.protocol.response;

/**
 * Trans id of a charge order.
 */
public class ChargeTransIdResponse extends BaseResponse
{
    /**
     * The trans id the server gave this charge order.
     */
    public String transId;

    public final String getTransId()
    {
        return transId;
    }
}
