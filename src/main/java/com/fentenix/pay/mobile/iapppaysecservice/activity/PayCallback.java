/*
 * Handles the response to a pay request: the base class sees the response first, then a result
 * code of 0 moves the activity on to checkLeadRegister, and any other outcome shows a toast and
 * reopens the main dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ToastUtil;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class PayCallback extends RequestCallback {

	final PayActivity activity;

	PayCallback(final PayActivity activity, Activity callerPage, int t) {
		super(callerPage, t);
		this.activity = activity;
	}

	@Override
	public final void onResponse(BaseResponse bd) {
		// The base class handles the response before the result code is checked.
		super.onResponse(bd);
		if (bd != null && bd.getResultCode() == 0) {
			activity.checkLeadRegister();
		} else {
			// A fixed fallback message is used when the server sends no error text.
			String text = bd.getErrorMsg();
			if (TextUtils.isEmpty(text)) {
				text = "支付失败，请重试！";
			}
			ToastUtil.show(activity, text);
			PayActivity.showMainDialog(activity);
		}
	}

}
