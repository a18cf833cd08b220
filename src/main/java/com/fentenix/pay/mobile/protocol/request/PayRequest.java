package com.fentenix.pay.mobile.protocol.request;

/**
 * A pay order (from the coin balance, a free fee or a confirmed SMS pay) or a charge order.
 */
public class PayRequest extends BaseRequest
{
    public String orderId;
    public String feeId;
    public String exOrderNo;
    public String acId;
    public int price;
    public int amount;
    public int quantity;
    public int serviceType;
    public int channel;
    public String payInfoId;
    /**
     * serviceType and payInfoId have no setters and are assigned directly.
     */
    public int payMode;

    public final void setOrderId(String orderId)
    {
        this.orderId = orderId;
    }

    public final void setFeeId(String feeId)
    {
        this.feeId = feeId;
    }

    public final void setExOrderNo(String exOrderNo)
    {
        this.exOrderNo = exOrderNo;
    }

    public final void setAcId(String acId)
    {
        this.acId = acId;
    }

    public final void setPrice(int price)
    {
        this.price = price;
    }

    public final void setAmount(int amount)
    {
        this.amount = amount;
    }

    public final void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public final void setChannel(int channel)
    {
        this.channel = channel;
    }

    public final void setPayMode(int payMode)
    {
        this.payMode = payMode;
    }

    // The amount to pay is the price set last
    public final void prepare()
    {
        this.amount = this.price;
    }
}
