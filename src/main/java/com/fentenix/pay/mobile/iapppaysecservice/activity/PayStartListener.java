package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.analytics.Analytics;

/**
 * Click handler that starts paying for one wares order id.
 */
final class PayStartListener implements View.OnClickListener {
  final PayActivity activity;
  final String waresOrderId;

  PayStartListener(PayActivity activity, String waresOrderId) {
    this.activity = activity;
    this.waresOrderId = waresOrderId;
  }

  @Override
  public final void onClick(View view) {
    // Collapse expanded details
    this.activity.detailsExpanded = false;

    // Log analytics event
    Analytics.getInstance(this.activity).logEvent(210);

    // Store the wares order id
    this.activity.waresId = this.waresOrderId;

    // The pay state is reset before pay types and pricing are reloaded, so the reloads see the new
    // waresId.
    PayActivity.resetChargePoint(this.activity);
    PayActivity.resetPrice(this.activity);
    PayActivity.clearSignValue(this.activity);

    // Prices again without the failure screen. PayResultCallback passes true after a successful session.
    PayActivity.remotePricing(this.activity, false);
  }
}
