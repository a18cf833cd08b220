/*
 * Handles the "query now" button of the dialog that PayQueryCallback shows when a -1 or -2 result
 * has used up its retry budget.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class ChargeRetryListener implements DialogInterface.OnClickListener
{

    final PayQueryCallback parent;

    ChargeRetryListener(PayQueryCallback parent)
    {
        super();
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Refills the retry budget so the new query may poll again the full number of times.
        parent.activity.queryTimes = parent.activity.maxQueryTimes;
        parent.activity.queryHandler.setRetry(parent.isRetry);
        parent.activity.queryHandler.sendEmptyMessage(1);
    }
}
