package com.fentenix.pay.mobile.protocol.request;

/**
 * Pay or charge with a Shenzhoufu phone card (card password DES encrypted).
 */
public class ShenzhoufuPayRequest extends BaseRequest
{
    public String cardNo;
    /**
     * Must hold the DES cipher text. payFee and orderFee are separate fields, set on their own.
     */
    public String cardPwd;
    public int cardType;
    public int payFee;
    public int orderFee;
    public String transId;
    public String feeId;
    public String orderId;
}
