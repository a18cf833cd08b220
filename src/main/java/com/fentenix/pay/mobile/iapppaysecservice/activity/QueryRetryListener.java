/*
 * Handles the "query now" button shown after 309 replies use up the retry budget, restarting
 * polling with a full budget.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class QueryRetryListener implements android.content.DialogInterface.OnClickListener
{

    final PayQueryCallback parent;

    QueryRetryListener(PayQueryCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Without this reset a budget of 0 would show the dialog again at once.
        parent.activity.queryTimes = parent.activity.maxQueryTimes;
        parent.activity.queryHandler.setRetry(parent.isRetry);
        parent.activity.queryHandler.sendEmptyMessage(1);
    }
}
