/*
 * Dialog button handler for the no-network message: its click dismisses the game card confirmation
 * dialog it was given, not the dialog that was clicked.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.DialogInterface;

import com.fentenix.pay.mobile.iapppaysecservice.ui.PayDialog;

/**
 * No network for the game card charge: the confirmation closes too.
 */
final class NetworkErrorListener implements DialogInterface.OnClickListener
{
    final ChargeUi ui;
    final PayDialog dialog;

    NetworkErrorListener(ChargeUi ui, PayDialog dialog)
    {
        this.ui = ui;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        this.dialog.dismiss();
    }
}
