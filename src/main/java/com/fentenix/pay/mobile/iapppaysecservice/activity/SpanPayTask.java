/*
 * CheckTask reached through a PayLinkSpan and started with its flag set to false. An activated
 * result shows the activation UI; any other result only refreshes the balance text.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.CheckTask;

final class SpanPayTask extends CheckTask
{
  final PayActivity.PayLinkSpan linkSpan;

  SpanPayTask(PayActivity.PayLinkSpan paramPayLinkSpan, PayActivity paramPayActivity)
  {
    super(paramPayActivity, false);
    this.linkSpan = paramPayLinkSpan;
  }

  @Override
  public final void onResult(boolean activated)
  {
    if (activated)
    {
      PayActivity.showActiveUI(this.linkSpan.activity);
      return;
    }
    this.linkSpan.activity.updateBalanceText();
  }
}
