/*
 * Dialog button handler that logs analytics event 303 and starts a ConfirmPayTask, passing itself
 * so the task can reach PayActivity through its activity field.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;
import com.fentenix.pay.analytics.Analytics;

final class StatConfirmListener
  implements DialogInterface.OnClickListener
{
  final PayActivity activity;

  StatConfirmListener(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Analytics.getInstance(this.activity).logEvent(303);
    new ConfirmPayTask(this, this.activity).start();
  }
}
