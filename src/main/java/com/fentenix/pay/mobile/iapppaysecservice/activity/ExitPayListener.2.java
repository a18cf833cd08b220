package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

// Dialog button listener that exits the payment activity
final class ExitPayListener implements DialogInterface.OnClickListener
{

    /**
     * Activity to finish when the dialog button is clicked.
     */
    final PayActivity activity;

    ExitPayListener(PayActivity activity)
    {
        this.activity = activity;
    }

    // When the dialog button is clicked, finishes the activity with a result code of 0
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        activity.finishWithResult(0);
    }
}
