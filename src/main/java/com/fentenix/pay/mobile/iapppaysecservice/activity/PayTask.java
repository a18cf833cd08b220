/*
 * CheckTask started from StatPayListener with its flag set to false. An activated result shows the
 * activation UI; any other result only refreshes the balance text.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.CheckTask;

final class PayTask extends CheckTask
{
  final StatPayListener listener;

  PayTask(StatPayListener paramStatPayListener, PayActivity paramPayActivity)
  {
    super(paramPayActivity, false);
    this.listener = paramStatPayListener;
  }

  @Override
  public final void onResult(boolean activated)
  {
    if (activated)
    {
      PayActivity.showActiveUI(this.listener.activity);
      return;
    }
    this.listener.activity.updateBalanceText();
  }
}
