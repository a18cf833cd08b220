/*
 * Dialog button handler whose only action, for any button index, is to cancel the dialog that
 * delivered the click.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class CancelListener
  implements DialogInterface.OnClickListener
{
  final PayActivity activity;

  CancelListener(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
