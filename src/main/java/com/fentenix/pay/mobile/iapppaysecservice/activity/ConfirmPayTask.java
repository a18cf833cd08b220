/*
 * CheckTask started from StatConfirmListener with its flag set to false. If the check reports
 * activated, the activation UI is shown. Otherwise the activity returns to the first tab, restores
 * the help and exit buttons, re-enables exiting and refreshes the balance text.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.CheckTask;

final class ConfirmPayTask extends CheckTask
{
  final StatConfirmListener listener;

  ConfirmPayTask(StatConfirmListener paramStatConfirmListener, PayActivity paramPayActivity)
  {
    super(paramPayActivity, false);
    this.listener = paramStatConfirmListener;
  }

  @Override
  public final void onResult(boolean activated)
  {
    if (activated)
    {
      PayActivity.showActiveUI(this.listener.activity);
      return;
    }
    this.listener.activity.canExit = true;
    this.listener.activity.tab1Scroll.setVisibility(View.VISIBLE);
    this.listener.activity.tab2Layout.setVisibility(View.GONE);
    this.listener.activity.helpButton.setVisibility(View.VISIBLE);
    this.listener.activity.exitButton.setVisibility(View.VISIBLE);
    this.listener.activity.updateBalanceText();
  }
}
