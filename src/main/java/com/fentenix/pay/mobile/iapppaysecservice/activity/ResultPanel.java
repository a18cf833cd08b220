package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.activity.view.WebPayView;
import com.fentenix.pay.mobile.model.OrderRequest;

/**
 * Web pay view shown in main2Layout; onPrepare and onBack swap the main layouts in opposite
 * directions.
 */
final class ResultPanel extends WebPayView
{
  final PayActivity.PayLinkSpan linkSpan;

  ResultPanel(PayActivity.PayLinkSpan paramPayLinkSpan, Activity paramActivity, ViewGroup paramViewGroup, OrderRequest paramOrderRequest)
  {
    super(paramActivity, paramViewGroup, paramOrderRequest);
    this.linkSpan = paramPayLinkSpan;
  }

  @Override
  public final void onPrepare()
  {
    // Exit is blocked while the web view is shown.
    this.linkSpan.this$0.canExit = false;
    this.linkSpan.this$0.main2Layout.setVisibility(0);
    this.linkSpan.this$0.main1Layout.setVisibility(8);
  }

  @Override
  public final void onBack()
  {
    // Restores main1Layout and allows exit again.
    this.linkSpan.this$0.canExit = true;
    this.linkSpan.this$0.main1Layout.setVisibility(0);
    this.linkSpan.this$0.main2Layout.setVisibility(8);
  }
}
