package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.view.PayTitleView;
import com.fentenix.pay.mobile.protocol.model.ActivityInfo;

// Switches the activity between its two main layouts while this view is shown
final class ContentViewSwitcher extends PayTitleView {
  /**
   * The activity whose layouts and exit flag this view switches; onPrepare and onExit both go
   * through it.
   */
  final PayActivity.PayLinkSpan host;

  ContentViewSwitcher(PayActivity.PayLinkSpan parent, Activity activity, ViewGroup container, ActivityInfo request) {
    super(activity, container, request);
    this.host = parent;
  }

  // Called when the view is about to be displayed
  @Override
  public final void onPrepare() {
    // Cleared first so the activity cannot exit while the second layout is up; onExit sets it back
    // to true.
    this.host.activity.canExit = false;

    // Show the second layout
    this.host.activity.main2Layout.setVisibility(View.VISIBLE);
    // Hide the first layout
    this.host.activity.main1Layout.setVisibility(View.GONE);
  }

  // Called when the user exits this view
  // Restores the previous layout visibility and allows the activity to exit again
  @Override
  public final void onExit() {
    // Setting canExit back to true lets the activity exit again once the first layout is restored.
    this.host.activity.canExit = true;

    // Show the first layout
    this.host.activity.main1Layout.setVisibility(View.VISIBLE);
    // Hide the second layout
    this.host.activity.main2Layout.setVisibility(View.GONE);
  }
}
