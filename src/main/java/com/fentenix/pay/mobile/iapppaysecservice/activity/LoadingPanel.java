/*
 * HistoryListView hook that replaces PayActivity's first tab with its second while the list is
 * open. onLoaded hides tab1Scroll, empties and shows tab2Layout, and disables exit. onClose
 * reverses the visibility and re-enables exit.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.activity.view.HistoryListView;

final class LoadingPanel extends HistoryListView
{
  final PayActivity.PayLinkSpan linkSpan;

  LoadingPanel(PayActivity.PayLinkSpan paramPayLinkSpan, Activity paramActivity, ViewGroup paramViewGroup)
  {
    super(paramActivity, paramViewGroup);
    this.linkSpan = paramPayLinkSpan;
  }

  @Override
  public final void onLoaded()
  {
    this.linkSpan.activity.canExit = false;
    this.linkSpan.activity.tab1Scroll.setVisibility(View.GONE);
    // Clearing tab2Layout before showing it drops any views left there by an earlier panel.
    this.linkSpan.activity.tab2Layout.removeAllViews();
    this.linkSpan.activity.tab2Layout.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onClose()
  {
    this.linkSpan.activity.canExit = true;
    this.linkSpan.activity.tab1Scroll.setVisibility(View.VISIBLE);
    this.linkSpan.activity.tab2Layout.setVisibility(View.GONE);
  }
}
