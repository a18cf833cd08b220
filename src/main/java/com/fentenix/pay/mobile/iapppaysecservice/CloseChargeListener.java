package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

/**
 * Cancel of the charge page: the pay screen comes back.
 */
final class CloseChargeListener implements View.OnClickListener
{
    final ChargeUi ui;

    CloseChargeListener(ChargeUi ui)
    {
        this.ui = ui;
    }

    @Override
    public final void onClick(View view)
    {
        // This is the same exit as after a card charge, but no pay callback is set.
        ui.onNoChargeType();
    }
}
