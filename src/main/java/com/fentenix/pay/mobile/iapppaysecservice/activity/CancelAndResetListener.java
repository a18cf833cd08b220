/*
 * Dialog button handler that cancels the dialog and then shows the payment-success screen,
 * whichever button triggered it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class CancelAndResetListener
  implements DialogInterface.OnClickListener
{
  final PayActivity activity;

  CancelAndResetListener(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
    this.activity.showPaySuccess();
  }
}
