/*
 * Handles the pricing response for PayActivity. On success it stores the decrypted response and
 * mod keys, then branches on the pay token. With no token, the pricing details are saved under
 * "waresId|chargePoint" and the activity either shows dialog 1001 or finishes with RESULT_OK,
 * depending on the "tip" setting. With a token, the same key is set to true and the main pay
 * dialog opens.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.analytics.Analytics;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;

final class RemotePricingCallback extends RequestCallback {

	final PayActivity activity;
	/**
	 * When false, a failed or null response is ignored and nothing is shown.
	 */
	final boolean showErrorOnFail;

	RemotePricingCallback(final PayActivity activity, Activity callerPage, int loadingType, boolean showErrorOnFail) {
		super(callerPage, loadingType);
		this.activity = activity;
		this.showErrorOnFail = showErrorOnFail;
	}

	@Override
	public final void onResponse(BaseResponse bd) {
		super.onResponse(bd);
		if (bd != null && bd.getResultCode() == 0) {
			Logger.log("PayActivity", "remotePricing()", "pricing SUCCESS");
			activity.payInfo = (PricingResponse) bd;
			String payToken = activity.payInfo.getPayToken();
			String key2 = activity.payInfo.getAppRespKey();
			String key3 = activity.payInfo.getAppModKey();
			// Each key is decrypted with PayActivity.encryptKey and stored only when the response
			// includes it, so an older stored value stays in place when the key is absent.
			if (!TextUtils.isEmpty(key2)) {
				String appRespKey = DesProxy.decrypt(key2, PayActivity.encryptKey);
				activity.keyStore.putString("AppRespKey", appRespKey);
			}
			if (!TextUtils.isEmpty(key3)) {
				String appModkey = DesProxy.decrypt(key3, PayActivity.encryptKey);
				activity.keyStore.putString("AppModKey", appModkey);
			}
			if (payToken == null || "".equals(payToken)) {
				Logger.log("PayActivity", "remotePricing()", "prcing success and No Pay");
				String key = activity.waresId + "|" + activity.chargePoint;
				// The stored count is one more than the server's count. For example, a server
				// count of 2 is kept as 3 on the activity.
				activity.pricingType = activity.payInfo.getPricingType();
				activity.pricingCount = activity.payInfo.getPricingCount() + 1;
				activity.pricingDesc = activity.payInfo.getPricingDesc();
				// Saved format is type|count|desc|0|time, and this string holds the server's own
				// count, not the incremented one.
				String txt = activity.payInfo.getPricingType() + "|" + activity.payInfo.getPricingCount() + "|"
						+ activity.payInfo.getPricingDesc() + "|" + "0|" + AmountFormatter.getCurrentTime();
				activity.settings.putString(key, txt);
				// Dialog 1001 is shown only while the "tip" setting is false.
				if (!activity.settings.getBoolean("tip")) {
					activity.showDialog(1001);
				} else {
					activity.finishWithResult(Activity.RESULT_OK);
				}
			} else {
				String key0 = activity.waresId + "|" + activity.chargePoint;
				activity.settings.putBoolean(key0, true);
				// The first-run flag is cleared and analytics event 201 is logged only on the
				// first successful pricing that carries a token.
				if (activity.firstRun) {
					PayActivity.clearFirstRun(activity);
					Analytics.getInstance(activity).logEvent(201, "");
				}
				PayActivity.showMainDialog(activity);
			}
		} else if (showErrorOnFail) {
			Logger.log("PayActivity", "remotePricing()", "pricing fail");
			bd.getResultCode();
			activity.showPayFailed();
		}
	}

}
