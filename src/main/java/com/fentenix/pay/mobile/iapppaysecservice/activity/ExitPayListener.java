package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

/**
 * Exit button handler that delegates to the activity's exit routine.
 */
final class ExitPayListener
  implements View.OnClickListener
{
  final PayActivity activity;

  ExitPayListener(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    PayActivity.access$4000(this.activity);
  }
}
