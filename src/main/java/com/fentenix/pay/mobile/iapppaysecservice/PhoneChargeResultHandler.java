package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.config.AlipayOption;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeResponse;

final class PhoneChargeResultHandler extends SessionManager.ProgressCallback {
    final PhoneChargeClickListener clickListener;

    PhoneChargeResultHandler(PhoneChargeClickListener listener, Activity activity, int messageRes) {
        super(activity, messageRes);
        clickListener = listener;
    }

    @Override
    public final void onResult(BaseResponse response) {
        super.onResult(response);
        if (response.getCode() == 0) {
            ChargeResponse chargeResponse = (ChargeResponse) response;
            clickListener.chargeView.hintLabel = chargeResponse.getTransId();
            AlipayOption alipayoption = (AlipayOption) clickListener.chargeView.alipayOptions.get(clickListener.chargeView.selectedIndex);
            (new LiandongChargeCallback(this, clickListener.chargeView.activity, Integer.parseInt(alipayoption.amount), clickListener.chargeView.hintLabel, "")).start();
        }
    }
}
