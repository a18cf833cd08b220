/*
 * Click handler for the confirm button of the game card confirmation: it hands the UI and the
 * dialog to ChargeUi.requestDiankaCharge and does nothing else itself.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.PayDialog;

/**
 * Game card charge confirmed: the charge order is asked for.
 */
final class DiankaConfirmListener implements View.OnClickListener
{
    final ChargeUi ui;
    final PayDialog dialog;

    DiankaConfirmListener(ChargeUi ui, PayDialog dialog)
    {
        this.ui = ui;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        ChargeUi.requestDiankaCharge(ui, dialog);
    }
}
