package com.fentenix.pay.mobile.protocol.request;

/**
 * Trans id for an SMS pay (Huajian, or Liandong for the pay's fee).
 */
public class SmsTransIdRequest extends BaseRequest
{
    /**
     * Plain fields, so unset ints go out as 0 and unset texts as null.
     */
    public String orderId;
    public int channel;
    public String userId;
    public int amount;
    public String feeId;
}
