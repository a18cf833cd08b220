/*
 * Receives the completion of a LiandongPayHandler charge that PhoneChargeResultHandler starts. It
 * then hands a PayInfo with flag true to the ChargeUi so the result can be queried, reaching the
 * ChargeUi through the result handler's click listener.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.model.PayInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong.LiandongPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class LiandongChargeCallback extends LiandongPayHandler {
    final PhoneChargeResultHandler handler;

    LiandongChargeCallback(PhoneChargeResultHandler phonechargeresulthandler, PayActivity payactivity, int amount, String transId, String extra) {
        super(payactivity, null, null, amount, transId, extra);
        handler = phonechargeresulthandler;
    }

    @Override
    public final void onPayResult(String transId) {
        handler.clickListener.chargeView.onNoChargeType();
        Logger.log("UserChargeHelper", "loadPhoneCharge()", "liandong charge finish and start query chargeResult");
        PayInfo payinfo = new PayInfo();
        // Uses hintLabel, set from the server reply before this handler started, instead of the
        // transId argument.
        payinfo.text = handler.clickListener.chargeView.hintLabel;
        payinfo.flag = true;
        handler.clickListener.chargeView.setPayCallback(payinfo);
    }

    /**
     * Both visibility hooks are empty overrides.
     */
    @Override
    public final void onHide() {
    }

    @Override
    public final void onShow() {
    }
}
