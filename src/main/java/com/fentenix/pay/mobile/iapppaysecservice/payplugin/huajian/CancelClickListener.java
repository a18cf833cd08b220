package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.view.View;

import com.fentenix.pay.analytics.Analytics;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TipDialog;

/**
 * Cancel button of the SMS dialog. It aborts before any SMS is sent and releases the receiver
 * registered in TransIdCallback.
 */
final class CancelClickListener
  implements View.OnClickListener
{
  final HuaJianPayHandler owner;
  final TipDialog dialog;

  CancelClickListener(HuaJianPayHandler owner, TipDialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    Analytics.getInstance(this.owner.activity).trackEvent(503);
    this.dialog.dismiss();
    if (this.owner.progressDialog != null)
      this.owner.progressDialog.dismiss();
    this.owner.resetSendStatus();
    this.owner.unregisterSmsReceiver();
  }
}
