/*
 * Receives the completion of an AlipayPayHandler run that AliChargeResultHandler starts, and hands
 * the finished charge back to the ChargeUi so its result can be queried. It reaches the ChargeUi
 * through the result handler and then its click listener. The PayInfo it builds carries the stored
 * transaction id and the amount in cents, with flag false.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.model.PayInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class AliChargeCallback extends AlipayPayHandler {
    final AliChargeResultHandler handler;

    AliChargeCallback(AliChargeResultHandler alichargeresulthandler, PayActivity payactivity, AlipayOrder alipayorder) {
        super(payactivity, alipayorder, true);
        handler = alichargeresulthandler;
    }

    @Override
    public final void onComplete() {
        handler.clickListener.chargeView.onNoChargeType();
        Logger.log("UserChargeHelper", "loadAliChargeView()", "aliapy charge finish and start query chargeResult");
        PayInfo payinfo = new PayInfo();
        // hintLabel holds the transaction id that AliChargeResultHandler copied from the server
        // reply before starting this handler.
        payinfo.text = handler.clickListener.chargeView.hintLabel;
        payinfo.flag = false;
        payinfo.code = handler.clickListener.chargeView.amountCents;
        handler.clickListener.chargeView.setPayCallback(payinfo);
    }
}
