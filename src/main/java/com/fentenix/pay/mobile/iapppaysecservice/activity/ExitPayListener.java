package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * Exit button handler that delegates to the activity's exit routine.
 */
final class ExitPayListener
  implements View.OnClickListener, DialogInterface.OnClickListener
{
  final PayActivity activity;

  ExitPayListener(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.showPayFailed();
  }

  // When the dialog button is clicked, finishes the activity with a result code of 0
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    activity.finishWithResult(0);
  }
}
