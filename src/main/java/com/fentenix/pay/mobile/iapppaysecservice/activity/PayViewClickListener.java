/*
 * Click handler that logs analytics event 305 and returns the activity to its first tab: the
 * scroll tab, the help button and the exit button are shown, tab 2 is hidden and exit is allowed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.analytics.Analytics;

final class PayViewClickListener implements View.OnClickListener {
	final PayActivity activity;

	PayViewClickListener(PayActivity chargeActivity) {
		activity = chargeActivity;
	}

	@Override
	public final void onClick(View v) {
		Analytics.getInstance(activity).logEvent(305);
		activity.canExit = true;
		activity.tab1Scroll.setVisibility(View.VISIBLE);
		activity.tab2Layout.setVisibility(View.GONE);
		activity.helpButton.setVisibility(View.VISIBLE);
		activity.exitButton.setVisibility(View.VISIBLE);
	}
}
