/*
 * Handles the tap that starts a phone-card charge for the denomination selected in ChargeUi. It
 * builds a ChargeRequest whose amount is parsed from one of two option lists at selectedIndex.
 * Mode 1 sends the request to the server and continues in PhoneChargeResultHandler. Mode 2 never
 * sends it and starts HuajianChargeCallback at once. Any other mode builds the request and logs
 * it, then does nothing more.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigLoader;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;

final class PhoneChargeClickListener implements View.OnClickListener {
    final int mode;
    final ChargeUi.ChargeType item;
    final ChargeUi chargeView;

    PhoneChargeClickListener(ChargeUi chargeview, ChargeUi.ChargeType chargeType, int type) {
        chargeView = chargeview;
        item = chargeType;
        mode = type;
    }

    @Override
    public final void onClick(View v) {
        ChargeRequest request = new ChargeRequest();
        request.chargeType = item.typeId;
        request.account = chargeView.activity.getPayInfo().getAccountId();
        // typeId 3 reads alipayOptions and every other typeId reads tenpayOptions. The value is a
        // decimal string, so "1000" gives amount 1000, and a non-numeric value throws
        // NumberFormatException.
        if (item.typeId == 3) {
            request.amount = Integer.parseInt(((PayConfigLoader.Denomination) chargeView.alipayOptions.get(chargeView.selectedIndex)).value);
        } else {
            request.amount = Integer.parseInt(((PayConfigLoader.Denomination) chargeView.tenpayOptions.get(chargeView.selectedIndex)).value);
        }
        Logger.log("UserChargeHelper", "loadPhoneCharge()", "final select Amount(fei):" + request.amount);
        // Only this branch sets payType and bizType, so the request is complete only in mode 1.
        if (mode == 1) {
            request.payType = 7;
            request.bizType = 3;
            PayService.getInstance().request(chargeView.activity, request, new PhoneChargeResultHandler(this, chargeView.activity, ResourceUtil.getIdentifier(chargeView.activity, "string", "pay_getting_chr_trans_id")));
        } else {
            // Mode 2 parses the amount again from tenpayOptions, whatever the typeId, and passes
            // typeId as the charge type.
            if (mode == 2) {
                (new HuajianChargeCallback(this, chargeView.activity, Integer.parseInt(((PayConfigLoader.Denomination) chargeView.tenpayOptions.get(chargeView.selectedIndex)).value), item.typeId)).handle();
            }
        }
    }
}
