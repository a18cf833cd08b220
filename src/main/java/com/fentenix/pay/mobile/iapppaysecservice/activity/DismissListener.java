/*
 * Click handler for a PayDialog button that just dismisses the dialog, leaving PayActivity's state
 * and layouts as they were.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import com.fentenix.pay.mobile.iapppaysecservice.ui.PayDialog;

final class DismissListener
  implements View.OnClickListener
{
  final PayActivity activity;
  final PayDialog dialog;

  DismissListener(PayActivity paramPayActivity, PayDialog paramPayDialog)
  {
    this.activity = paramPayActivity;
    this.dialog = paramPayDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.dialog.dismiss();
  }
}
