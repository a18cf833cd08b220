/*
 * Receives the server's reply to a mode-1 phone-card charge request and closes the progress
 * dialog. On success it stores the transaction id in ChargeUi hintLabel and starts a
 * LiandongChargeCallback for the selected denomination.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigLoader;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeTransIdResponse;

final class PhoneChargeResultHandler extends SessionManager.ProgressCallback {
    final PhoneChargeClickListener clickListener;

    PhoneChargeResultHandler(PhoneChargeClickListener listener, Activity activity, int messageRes) {
        super(activity, messageRes);
        clickListener = listener;
    }

    @Override
    public final void onResult(BaseResponse response) {
        super.onResult(response);
        // A non-zero result code stops here once the dialog is closed, and the cast below relies
        // on a zero code.
        if (response.getResultCode() == 0) {
            ChargeTransIdResponse chargeResponse = (ChargeTransIdResponse) response;
            clickListener.chargeView.hintLabel = chargeResponse.getTransId();
            // Reads alipayOptions at selectedIndex whatever typeId the request used, and passes an
            // empty string as the last argument.
            PayConfigLoader.Denomination alipayoption = (PayConfigLoader.Denomination) clickListener.chargeView.alipayOptions.get(clickListener.chargeView.selectedIndex);
            (new LiandongChargeCallback(this, clickListener.chargeView.activity, Integer.parseInt(alipayoption.value), clickListener.chargeView.hintLabel, "")).start();
        }
    }
}
