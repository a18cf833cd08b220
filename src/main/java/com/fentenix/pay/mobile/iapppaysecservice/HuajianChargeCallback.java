/*
 * Receives the end of a HuaJianPayHandler charge that PhoneChargeClickListener starts directly in
 * mode 2, and hands a PayInfo to the ChargeUi for a result query. Unlike the other completion
 * callbacks, it takes the transaction id from its argument instead of hintLabel. For typeId 4 or 5
 * it attaches the notice built by createUnicomFailNotice or createTelecomFailNotice.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.model.PayInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuaJianPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class HuajianChargeCallback extends HuaJianPayHandler {
    final PhoneChargeClickListener clickListener;

    HuajianChargeCallback(PhoneChargeClickListener phonechargelistener, PayActivity payactivity, int amount, int chargeType) {
        super(payactivity, null, null, amount, chargeType);
        clickListener = phonechargelistener;
    }

    @Override
    public final void queryPayResult(String transId) {
        this.clickListener.chargeView.onNoChargeType();
        Logger.log("UserChargeHelper", "loadPhoneCharge()", "huajian charge finish and start query chargeResult");

        PayInfo payinfo = new PayInfo();
        payinfo.text = transId;
        payinfo.flag = true;
        // The two checks are independent. Any typeId other than 4 or 5 leaves info unset, and flag
        // is true in every case.
        if (4 == this.clickListener.item.typeId) {
            payinfo.info = ChargeUi.createUnicomFailNotice(this.clickListener.chargeView);
        }

        if (5 == this.clickListener.item.typeId) {
            payinfo.info = ChargeUi.createTelecomFailNotice(this.clickListener.chargeView);
        }

        this.clickListener.chargeView.setPayCallback(payinfo);
    }
}
