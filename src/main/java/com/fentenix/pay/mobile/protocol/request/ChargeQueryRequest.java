package com.fentenix.pay.mobile.protocol.request;

/**
 * Query of a charge order.
 */
public class ChargeQueryRequest extends BaseRequest
{
    public String orderId;

    public final void setOrderId(String orderId)
    {
        // No check is made, so a null order id is kept as given.
        this.orderId = orderId;
    }
}
