/*
 * Click handler for a PayDialog button. It dismisses the dialog first and only then calls
 * submitPay on the activity, so the dialog is gone before submission begins.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import com.fentenix.pay.mobile.iapppaysecservice.ui.PayDialog;

final class DismissAndBackListener
  implements View.OnClickListener
{
  final PayActivity activity;
  final PayDialog dialog;

  DismissAndBackListener(PayActivity paramPayActivity, PayDialog paramPayDialog)
  {
    this.activity = paramPayActivity;
    this.dialog = paramPayDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
    this.activity.submitPay();
  }
}
