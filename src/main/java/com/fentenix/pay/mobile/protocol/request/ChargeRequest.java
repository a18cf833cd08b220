package com.fentenix.pay.mobile.protocol.request;

/**
 * Charge of the coin account through an online channel or SMS.
 */
public class ChargeRequest extends BaseRequest
{
    /**
     * Plain int fields, so any unset one goes out as 0.
     */
    public int amount;
    public String account;
    public int payType;
    public int chargeType;
    public int bizType;
}
