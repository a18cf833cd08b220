/*
 * Holds the parameters of a pricing request: the ware and charge point, quantity and price, the
 * caller's order number and sign value, a local check count, a key flag, a notify URL, an account
 * id and the IMSI. Every setter only assigns its field, so any checking or encrypting of values
 * happens in the caller, and fields never set keep null or 0.
 */
package com.fentenix.pay.mobile.protocol.request;

/**
 * Pricing of one charge point of a ware for the caller's order.
 */
public class PricingRequest extends BaseRequest
{
    public String waresId;
    public int chargePoint;
    public int quantity;
    public int price;
    public String exOrderNo;
    public String signValue;
    public int localCheckCount;
    public int keyFlag;
    public String notifyUrl;
    public String acId;
    public String imsi;

    public final void setWaresId(String waresId)
    {
        this.waresId = waresId;
    }

    public final void setChargePoint(int chargePoint)
    {
        this.chargePoint = chargePoint;
    }

    public final void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public final void setPrice(int price)
    {
        this.price = price;
    }

    public final void setExOrderNo(String exOrderNo)
    {
        this.exOrderNo = exOrderNo;
    }

    public final void setSignValue(String signValue)
    {
        this.signValue = signValue;
    }

    public final void setLocalCheckCount(int localCheckCount)
    {
        this.localCheckCount = localCheckCount;
    }

    public final void setKeyFlag(int keyFlag)
    {
        this.keyFlag = keyFlag;
    }

    public final void setNotifyUrl(String notifyUrl)
    {
        this.notifyUrl = notifyUrl;
    }

    public final void setAcId(String acId)
    {
        this.acId = acId;
    }

    public final void setImsi(String imsi)
    {
        this.imsi = imsi;
    }
}
