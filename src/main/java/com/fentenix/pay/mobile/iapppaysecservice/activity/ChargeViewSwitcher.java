package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.view.PayTitleView;
import com.fentenix.pay.mobile.protocol.model.ActivityInfo;

/**
 * Charge view that takes over main2Layout and keeps the activity from exiting while it is shown.
 */
final class ChargeViewSwitcher extends PayTitleView {

  final ChargeStartListener parent;

  ChargeViewSwitcher(ChargeStartListener chargeStartListener, Activity activity, ViewGroup viewGroup, ActivityInfo payRequest) {
    super(activity, viewGroup, payRequest);
    this.parent = chargeStartListener;
  }

  /**
   * Runs before display; main2Layout is made visible before main1Layout is hidden.
   */
  @Override
  public final void onPrepare() {
    // Prevent activity from exiting while this view is active
    this.parent.activity.canExit = false;

    // Show the second main layout
    this.parent.activity.main2Layout.setVisibility(View.VISIBLE);

    // Hide the first main layout
    this.parent.activity.main1Layout.setVisibility(View.GONE);
  }

  /**
   * Undoes exactly what onPrepare set, so onPrepare and onExit must stay paired.
   */
  @Override
  public final void onExit() {
    // Allow activity to exit again
    this.parent.activity.canExit = true;

    // Restore main layouts visibility
    this.parent.activity.main1Layout.setVisibility(View.VISIBLE);
    this.parent.activity.main2Layout.setVisibility(View.GONE);
  }
}
