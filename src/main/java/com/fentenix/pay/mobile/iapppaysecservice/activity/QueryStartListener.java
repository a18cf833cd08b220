/*
 * Opens a package web payment: logs the tap, then shows a QueryViewSwitcher on main2Layout through
 * show3.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.analytics.Analytics;
import com.fentenix.pay.mobile.protocol.model.TaocanInfo;

final class QueryStartListener implements View.OnClickListener {
  final PayActivity activity;
  final TaocanInfo orderRequest;

  QueryStartListener(PayActivity payActivity, TaocanInfo orderRequest) {
    this.activity = payActivity;
    this.orderRequest = orderRequest;
  }

  @Override
  public final void onClick(View view) {
    Analytics.getInstance(this.activity).logEvent(209);
    // Its onPrepare hides main1Layout and blocks exit, and its onBack restores both.
    new QueryViewSwitcher(this, this.activity, this.activity.main2Layout, this.orderRequest).show3();
  }
}
