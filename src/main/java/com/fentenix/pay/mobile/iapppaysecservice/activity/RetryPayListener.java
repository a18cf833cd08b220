package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

/**
 * Dialog button that finishes the activity with result code 0; the dialog is not dismissed first.
 */
final class RetryPayListener
  implements DialogInterface.OnClickListener
{
  final PayActivity activity;

  RetryPayListener(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.finishWithResult(0);
  }
}
