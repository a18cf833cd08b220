/*
 * Click handler that logs analytics event 207 and then finishes PayActivity with result code 0
 * through finishWithResult.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import com.fentenix.pay.analytics.Analytics;

final class StatRetryListener
  implements View.OnClickListener
{
  final PayActivity activity;

  StatRetryListener(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Analytics.getInstance(this.activity).logEvent(207);
    this.activity.finishWithResult(0);
  }
}
