/*
 * Click handler that logs analytics event 206 and opens a PaymentListPanel in tab2Layout. The
 * panel's hooks then hide and later restore the tab 1 controls.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import com.fentenix.pay.analytics.Analytics;

final class StatAddItemListener
  implements View.OnClickListener
{
  final PayActivity activity;

  StatAddItemListener(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Analytics.getInstance(this.activity).logEvent(206);
    new PaymentListPanel(this, this.activity, this.activity.tab2Layout).show();
  }
}
