package com.fentenix.pay.mobile.protocol.request;

/**
 * UnionPay (Hanxin) order for a pay or a charge.
 */
public class HanxinOrderRequest extends BaseRequest
{
    public String orderDesc;
    public int amount;
    /**
     * payType is text here, though the other requests use an int.
     */
    public String payType;
}
