package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.view.WebPayView;
import com.fentenix.pay.mobile.protocol.model.TaocanInfo;

/**
 * Web view for the order query. Unlike the charge view, it restores the layouts in onBack rather
 * than onExit.
 */
final class QueryViewSwitcher extends WebPayView {
  // Reference to the outer listener
  final QueryStartListener parent;

  QueryViewSwitcher(QueryStartListener parent, Activity activity, ViewGroup container, TaocanInfo orderRequest) {
    super(activity, container, orderRequest);
    this.parent = parent;
  }

  // Called when the view is shown
  @Override
  public final void onPrepare() {
    // Disable back exit while this view is active
    this.parent.activity.canExit = false;

    // Show the second main layout
    this.parent.activity.main2Layout.setVisibility(View.VISIBLE);

    // Hide the first main layout
    this.parent.activity.main1Layout.setVisibility(View.GONE);
  }

  // Called when user goes back
  @Override
  public final void onBack() {
    // Re-enable back exit
    this.parent.activity.canExit = true;

    // Restore main layouts visibility
    this.parent.activity.main1Layout.setVisibility(View.VISIBLE);
    this.parent.activity.main2Layout.setVisibility(View.GONE);
  }
}
