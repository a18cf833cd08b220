/*
 * Click listener tied to a TenPayHandler; its onClick body is empty, so pressing the button
 * triggers nothing beyond the dialog's own behaviour.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.content.DialogInterface;

final class ErrorDialogListener implements DialogInterface.OnClickListener
{
    final TenPayHandler owner;

    ErrorDialogListener(TenPayHandler owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
