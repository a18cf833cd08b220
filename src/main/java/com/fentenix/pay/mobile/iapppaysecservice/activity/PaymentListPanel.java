/*
 * HelpInfoView hook that StatAddItemListener opens into tab2Layout. onPrepare hides the help and
 * exit buttons and tab1Scroll, clears and shows tab2Layout, and blocks exit. onBack restores all
 * of these.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.activity.view.HelpInfoView;

final class PaymentListPanel extends HelpInfoView
{
  final StatAddItemListener listener;

  PaymentListPanel(StatAddItemListener paramStatAddItemListener, PayActivity paramPayActivity, ViewGroup paramViewGroup)
  {
    super(paramPayActivity, paramViewGroup);
    this.listener = paramStatAddItemListener;
  }

  @Override
  public final void onBack()
  {
    // canExit goes back to true so that leaving the activity is allowed again once this panel
    // closes.
    this.listener.activity.canExit = true;
    this.listener.activity.helpButton.setVisibility(View.VISIBLE);
    this.listener.activity.exitButton.setVisibility(View.VISIBLE);
    this.listener.activity.tab1Scroll.setVisibility(View.VISIBLE);
    this.listener.activity.tab2Layout.setVisibility(View.GONE);
  }

  @Override
  public final void onPrepare()
  {
    this.listener.activity.canExit = false;
    this.listener.activity.helpButton.setVisibility(View.GONE);
    this.listener.activity.exitButton.setVisibility(View.GONE);
    this.listener.activity.tab1Scroll.setVisibility(View.GONE);
    // Emptied before being shown so that earlier tab 2 content does not remain under the new view.
    this.listener.activity.tab2Layout.removeAllViews();
    this.listener.activity.tab2Layout.setVisibility(View.VISIBLE);
  }
}
