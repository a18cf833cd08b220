package com.fentenix.pay.mobile.protocol.request;

/**
 * Tenpay order for a pay or a charge.
 */
public class TenPayOrderRequest extends BaseRequest
{
    /**
     * Plain fields, so unset ints go out as 0 and unset texts as null.
     */
    public int price;
    public String desc;
    public String feeId;
    public String orderId;
}
