/*
 * Negative button of the BACK-key exit confirmation built by BackKeyListener, so the user stays in
 * the activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class ExitCancelListener implements android.content.DialogInterface.OnClickListener
{

    final BackKeyListener parent;

    ExitCancelListener(BackKeyListener parent1)
    {
    	super();
        parent = parent1;
    }

    // Cancel the dialog when user clicks "Cancel"
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The dialog is built non-cancelable, so this button and OK are its only way out.
        dialog.cancel();
    }
}
