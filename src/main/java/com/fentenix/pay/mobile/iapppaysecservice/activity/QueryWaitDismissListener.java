/*
 * Handles the "wait" button of the dialog for -1 and -2 replies: it closes the progress and the
 * dialog, and sends no new query.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class QueryWaitDismissListener implements android.content.DialogInterface.OnClickListener
{

    final PayQueryCallback parent;

    QueryWaitDismissListener(PayQueryCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Progress is dismissed first, and then the dialog.
        parent.dismissProgress();
        dialog.dismiss();
    }
}
