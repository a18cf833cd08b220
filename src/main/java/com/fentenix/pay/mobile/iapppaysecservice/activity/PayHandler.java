/*
 * Turns queued message codes into result queries on PayActivity, reusing the request, callback and
 * page fields inherited from AsyncRequestHandler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.os.Message;

import com.fentenix.pay.mobile.iapppaysecservice.activity.view.AsyncRequestHandler;
import com.fentenix.pay.mobile.protocol.request.ChargeQueryRequest;
import com.fentenix.pay.mobile.protocol.request.PayQueryRequest;

final class PayHandler extends AsyncRequestHandler {

	final PayActivity payActivity;

	PayHandler(PayActivity chargeActivity) {
		super();
		payActivity = chargeActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// Code 1 runs a charge query, so request must hold a ChargeQueryRequest.
		case 1:
			PayActivity.queryCharge(payActivity, (ChargeQueryRequest) request, callback,
					page);
			break;
		// Code 2 runs a pay query; QueryPayResultCallback and both retry listeners send it to poll
		// again.
		case 2:
			PayActivity.queryPay(payActivity, (PayQueryRequest) request,
					callback, page);
			break;
		// Any other code is ignored.
		default:
			break;
		}
	}
}
