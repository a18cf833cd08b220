package com.fentenix.pay.mobile.protocol.request;

/**
 * Charge order for an SMS top-up.
 */
public class ChargeOrderRequest extends BaseRequest
{
    /**
     * Plain int fields, so any unset one goes out as 0.
     */
    public int amount;
    public int channel;
    public int payType;
    public int chargeType;
    public String orderId;
}
