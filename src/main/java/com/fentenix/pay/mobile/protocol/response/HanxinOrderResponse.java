package com.fentenix.pay.mobile.protocol.response;

/**
 * Order XML of a UnionPay (Hanxin) pay.
 */
public class HanxinOrderResponse extends BaseResponse
{
    /**
     * Kept as the raw XML string; this class does not parse it.
     */
    public String orderXml;

    public final String getOrderXml()
    {
        return orderXml;
    }
}
