/*
 * Click handler that logs analytics event 203, calls PayActivity.clearPricingDialogShown, then
 * creates a NewItemPanel in main2Layout and shows its charge UI.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import com.fentenix.pay.analytics.Analytics;

final class StatNewItemListener
  implements View.OnClickListener
{
  final PayActivity activity;

  StatNewItemListener(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Analytics.getInstance(this.activity).logEvent(203);
    PayActivity.clearPricingDialogShown(this.activity);
    // The panel is kept in the activity's dialogHelper field before showChargeUi runs, so the
    // activity holds a reference to it.
    this.activity.dialogHelper = new NewItemPanel(this, this.activity, this.activity.main2Layout);
    this.activity.dialogHelper.showChargeUi();
  }
}
