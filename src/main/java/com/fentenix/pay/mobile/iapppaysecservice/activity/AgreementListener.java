/*
 * Dialog button handler that, for any button, starts an AgreementTask linked back to this listener
 * so the check's result can reach the shared PayActivity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class AgreementListener
  implements DialogInterface.OnClickListener
{
  final PayActivity activity;

  AgreementListener(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    new AgreementTask(this, this.activity).start();
  }
}
