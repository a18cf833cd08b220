/*
 * Starts a payment order through the plugin in this package. The constructor records the order
 * settings and copies the amount into the activity's chargeAmount. startPay builds a
 * HanxinOrderRequest from those settings and hands it to PayService, and HanxinResultCallback
 * takes the reply.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin;

import com.fentenix.pay.mobile.protocol.request.HanxinOrderRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

public abstract class HanxinHandler
{
    PayActivity activity;
    private int amount;
    private String payType;
    private String prefix;
    String suffix;

    public HanxinHandler(PayActivity activity, String type, String perfix, String suffix, int amount)
    {
        this.activity = activity;
        this.payType = type;
        this.prefix = perfix;
        this.suffix = suffix;
        this.amount = amount;
        activity.chargeAmount = amount;
    }

    public final void startPay()
    {
        Logger.log("HanXinHandler", "handler()", "Entry Hanxin");
        HanxinOrderRequest request = new HanxinOrderRequest();
        // A null suffix leaves the description as the prefix alone; for example, prefix "A" with
        // suffix "B" gives "AB".
        if (this.suffix == null)
            request.orderDesc = this.prefix;
        else
            request.orderDesc = (this.prefix + this.suffix);
        request.amount = this.amount;
        request.payType = this.payType;
        PayService.getInstance().sendRequest(this.activity, request, new HanxinResultCallback(this, this.activity, ResourceUtil.getIdentifier(this.activity, "string", "pay_yinlian_geting")));
    }
}
