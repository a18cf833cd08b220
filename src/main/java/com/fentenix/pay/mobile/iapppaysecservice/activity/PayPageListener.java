/*
 * Charge UI that is wired into PayActivity and switches the activity between its two main layouts.
 * It writes the activity's shared state directly, including the order id, balance, canExit flag
 * and layout visibility.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.ChargeUi;
import com.fentenix.pay.mobile.iapppaysecservice.activity.model.PayInfo;

final class PayPageListener extends ChargeUi {
	final PayActivity activity;

	PayPageListener(PayActivity chargeActivity, final PayActivity c, final ViewGroup layout, final String cpToken) {
		super(c, layout, cpToken);
		activity = chargeActivity;
	}

	@Override
	public final void setPayCallback(PayInfo item) {
		// A flagged item is an order still in progress: its text becomes the order id and a query
		// starts. Otherwise the item's code is added to the balance, the account view is refreshed
		// and payment by Yingyongdou is retried.
		if (item.flag) {
			activity.orderId = item.text;
			PayActivity.query(activity, item.info, true);
		} else {
			activity.balance += item.code;
			activity.freshAccountInfo2(activity.balance, true);
			PayActivity.payByYingyongdou(activity, true);
		}
	}

	@Override
	public final void prepareLayout() {
		activity.canExit = false;
		activity.main1Layout.setVisibility(View.GONE);
		activity.main2Layout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onNoChargeType() {
		activity.canExit = true;
		activity.main1Layout.setVisibility(View.VISIBLE);
		activity.main2Layout.setVisibility(View.GONE);
	}
}
