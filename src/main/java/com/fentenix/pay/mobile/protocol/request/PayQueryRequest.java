package com.fentenix.pay.mobile.protocol.request;

/**
 * Query of a pay order.
 */
public class PayQueryRequest extends BaseRequest
{
    /**
     * Plain field, null until assigned.
     */
    public String orderId;
}
