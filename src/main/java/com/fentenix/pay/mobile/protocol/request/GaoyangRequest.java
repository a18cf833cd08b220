package com.fentenix.pay.mobile.protocol.request;

/**
 * Pay or charge with a Gaoyang card (card password DES encrypted).
 */
public class GaoyangRequest extends BaseRequest
{
    public int price;
    public int payAmount;
    public String feeId;
    public String orderId;
    public String cardType;
    public String cardNo;
    public String cardPwd;
}
