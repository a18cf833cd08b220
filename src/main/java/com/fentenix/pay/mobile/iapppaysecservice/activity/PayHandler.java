package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.os.Message;

import com.fentenix.pay.mobile.iapppaysecservice.activity.view.AsyncRequestHandler;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.QueryPayResultRequest;

final class PayHandler extends AsyncRequestHandler {

	final PayActivity payActivity;

	PayHandler(PayActivity chargeActivity) {
		super();
		payActivity = chargeActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			payActivity.remotePricing((PricingRequest) request, callback,
					page);
			break;
		case 2:
			payActivity.queryPayResult((QueryPayResultRequest) request,
					callback, page);
			break;
		default:
			break;
		}
	}
}
