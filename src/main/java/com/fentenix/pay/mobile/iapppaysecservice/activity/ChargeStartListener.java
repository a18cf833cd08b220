/*
 * Starts the charge flow for an activity entry: logs the tap, then shows a ChargeViewSwitcher on
 * main2Layout.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.analytics.Analytics;
import com.fentenix.pay.mobile.protocol.model.ActivityInfo;

final class ChargeStartListener implements View.OnClickListener {
  final PayActivity activity;
  final ActivityInfo payRequestModel;

  ChargeStartListener(PayActivity payActivity, ActivityInfo payRequest) {
    this.activity = payActivity;
    this.payRequestModel = payRequest;
  }

  @Override
  public final void onClick(View view) {
    Analytics.getInstance(this.activity).logEvent(211);

    // ChargeViewSwitcher hides main1Layout and blocks exit while it is shown, and undoes both on
    // exit.
    new ChargeViewSwitcher(
        this,
        this.activity,
        this.activity.main2Layout,
        this.payRequestModel
    ).show();
  }
}
