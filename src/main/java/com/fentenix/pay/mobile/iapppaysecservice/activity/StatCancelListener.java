/*
 * Dialog button handler that logs analytics event 304 and then cancels the dialog. The log call
 * comes first, so the event is recorded before the dialog closes.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;
import com.fentenix.pay.analytics.Analytics;

final class StatCancelListener
  implements DialogInterface.OnClickListener
{
  final PayActivity activity;

  StatCancelListener(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    Analytics.getInstance(this.activity).logEvent(304);
    paramDialogInterface.cancel();
  }
}
