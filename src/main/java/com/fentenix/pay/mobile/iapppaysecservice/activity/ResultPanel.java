/*
 * WebPayView hook built with a TaocanInfo. onPrepare blocks exit and shows main2Layout in place of
 * main1Layout, and onBack undoes both changes.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.activity.view.WebPayView;
import com.fentenix.pay.mobile.protocol.model.TaocanInfo;

final class ResultPanel extends WebPayView
{
  final PayActivity.PayLinkSpan linkSpan;

  ResultPanel(PayActivity.PayLinkSpan paramPayLinkSpan, Activity paramActivity, ViewGroup paramViewGroup, TaocanInfo paramOrderRequest)
  {
    super(paramActivity, paramViewGroup, paramOrderRequest);
    this.linkSpan = paramPayLinkSpan;
  }

  @Override
  public final void onPrepare()
  {
    this.linkSpan.activity.canExit = false;
    // main2 is made visible before main1 is hidden, the reverse of the other panels here; the
    // resulting state is the same.
    this.linkSpan.activity.main2Layout.setVisibility(View.VISIBLE);
    this.linkSpan.activity.main1Layout.setVisibility(View.GONE);
  }

  @Override
  public final void onBack()
  {
    this.linkSpan.activity.canExit = true;
    this.linkSpan.activity.main1Layout.setVisibility(View.VISIBLE);
    this.linkSpan.activity.main2Layout.setVisibility(View.GONE);
  }
}
