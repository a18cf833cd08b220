package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

/**
 * An Alipay order: subject, body, amount in yuan ("%2.2f") and the order number.
 */
public final class AlipayOrder
{
    public String subject;
    public String body;
    /**
     * Yuan as text: 1250 fen is "12.50".
     */
    public String amount;
    public String orderNo;
}
