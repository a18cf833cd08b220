package com.fentenix.pay.mobile.protocol.request;

/**
 * Trans id for a card charge.
 */
public class ChargeTransIdRequest extends BaseRequest
{
    /**
     * Plain int fields, so any unset one goes out as 0.
     */
    public int price;
    public int requestType;
    public String orderInfo;
    public int payType;
    public int chargeType;
}
