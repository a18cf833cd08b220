/*
 * Reloads the list of pay types when tapped.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

final class RefreshListener implements View.OnClickListener
{

    final PayActivity activity;

    RefreshListener(PayActivity activity1)
    {
        this.activity = activity1;
    }

    @Override
    public final void onClick(View view)
    {
        PayActivity.showPayTypes(activity);
    }
}
