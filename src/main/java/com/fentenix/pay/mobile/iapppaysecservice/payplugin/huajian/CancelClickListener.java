/*
 * Handles the cancel button of the SMS confirmation dialog by logging an analytics event, closing
 * that dialog and any progress dialog, setting the stored send status back to 0 and unregistering
 * the send receiver that TransIdCallback registered just before showing the dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.view.View;

import com.fentenix.pay.analytics.Analytics;
import com.fentenix.pay.mobile.iapppaysecservice.ui.PayDialog;

final class CancelClickListener
  implements View.OnClickListener
{
  final HuaJianPayHandler owner;
  final PayDialog dialog;

  CancelClickListener(HuaJianPayHandler owner, PayDialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    Analytics.getInstance(this.owner.activity).logEvent(503);
    this.dialog.dismiss();
    if (this.owner.progressDialog != null)
      this.owner.progressDialog.dismiss();
    this.owner.resetSendStatus();
    this.owner.unregisterSmsReceiver();
  }
}
