/*
 * Serves both dialogs and views. A dialog button click finishes PayActivity with result 0, while a
 * view click calls PayActivity.showMainDialog on the same activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;
import android.view.View;

final class RetryPayListener
  implements DialogInterface.OnClickListener, View.OnClickListener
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

  // Retries the payment.
  @Override
  public final void onClick(View view)
  {
    PayActivity.showMainDialog(activity);
  }
}
