/*
 * Handles the "wait" button of the dialog for 309 replies: it closes the progress and the dialog,
 * and sends no new query.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class QueryWaitCancelListener implements android.content.DialogInterface.OnClickListener
{

    final PayQueryCallback parent;

    QueryWaitCancelListener(PayQueryCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The query's progress indicator is closed first, and then the dialog itself.
        parent.dismissProgress();
        dialog.dismiss();
    }
}
