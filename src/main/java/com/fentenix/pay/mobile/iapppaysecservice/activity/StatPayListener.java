/*
 * Click handler that logs analytics event 202 and starts a PayTask, which later refreshes the
 * balance or shows the activation UI.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import com.fentenix.pay.analytics.Analytics;

final class StatPayListener
  implements View.OnClickListener
{
  final PayActivity activity;

  StatPayListener(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Analytics.getInstance(this.activity).logEvent(202);
    new PayTask(this, this.activity).start();
  }
}
