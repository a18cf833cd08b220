/*
 * Handles the only button of the alert built by showErrorMessage. It closes the progress dialog,
 * sets the stored send status back to 0 and unregisters the send receiver, which ends the current
 * SMS attempt.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.content.DialogInterface;

final class CancelSendListener
  implements DialogInterface.OnClickListener
{
  final HuaJianPayHandler owner;

  CancelSendListener(HuaJianPayHandler owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.owner.progressDialog != null)
      this.owner.progressDialog.dismiss();
    this.owner.resetSendStatus();
    this.owner.unregisterSmsReceiver();
  }
}
