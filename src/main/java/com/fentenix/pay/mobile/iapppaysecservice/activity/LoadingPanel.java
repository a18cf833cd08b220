package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.activity.view.HistoryListView;

/**
 * History panel in tab two; unlike the payment list it does not touch the help or exit buttons.
 */
final class LoadingPanel extends HistoryListView
{
  final PayActivity.PayLinkSpan linkSpan;

  LoadingPanel(PayActivity.PayLinkSpan paramPayLinkSpan, Activity paramActivity, ViewGroup paramViewGroup)
  {
    super(paramActivity, paramViewGroup);
    this.linkSpan = paramPayLinkSpan;
  }

  @Override
  public final void onPrepare()
  {
    this.linkSpan.this$0.canExit = false;
    this.linkSpan.this$0.tab1Scroll.setVisibility(8);
    // Old children are cleared first so the panel does not stack.
    this.linkSpan.this$0.tab2Layout.removeAllViews();
    this.linkSpan.this$0.tab2Layout.setVisibility(0);
  }

  @Override
  public final void onBack()
  {
    // Mirrors onPrepare: exit re-enabled, tab one shown, tab two hidden.
    this.linkSpan.this$0.canExit = true;
    this.linkSpan.this$0.tab1Scroll.setVisibility(0);
    this.linkSpan.this$0.tab2Layout.setVisibility(8);
  }
}
