/*
 * Positive button of the BACK-key exit confirmation built by BackKeyListener; it ends the
 * activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener
{

    final BackKeyListener parent;

    ExitConfirmListener(BackKeyListener parent1)
    {
        parent = parent1;
    }

    // Finish the Activity when user clicks "OK"
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // 0 equals Activity.RESULT_CANCELED, whereas TipCheckListener passes -1, which equals
        // RESULT_OK.
        parent.activity.finishWithResult(0);
    }
}
