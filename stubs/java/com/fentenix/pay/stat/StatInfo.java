package com.fentenix.pay.stat;

/**
 * Stand-in for the pay SDK's statistics record of one pay run (see StatSender).
 */
public class StatInfo
{
    public String transFlag;
    public String appUseSeq;
    public String waresId;
    public int chargePoint;
    public String acId;
    public String token;
    public String result;
    public int localPricing;
    public String orderId;
    public int hasOrder;
    public int feeType;
    public int price;
    public int payType;
}
