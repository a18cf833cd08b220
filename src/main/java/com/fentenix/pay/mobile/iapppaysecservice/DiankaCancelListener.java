/*
 * Click handler for the cancel button of the game card confirmation: it only dismisses the given
 * dialog and leaves the card data stored on the UI as it is.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.PayDialog;

/**
 * Game card charge not confirmed: the confirmation closes.
 */
final class DiankaCancelListener implements View.OnClickListener
{
    final ChargeUi ui;
    final PayDialog dialog;

    DiankaCancelListener(ChargeUi ui, PayDialog dialog)
    {
        this.ui = ui;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }
}
