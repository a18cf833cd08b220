package com.fentenix.pay.mobile.protocol.request;

/**
 * Pay or charge with a game card (card password DES encrypted).
 */
public class GamecardRequest extends BaseRequest
{
    public int price;
    public String feeId;
    public String orderId;
    public String cardType;
    public String cardNo;
    /**
     * Must already hold the DES cipher text; nothing here encrypts it.
     */
    public String cardPwd;
}
