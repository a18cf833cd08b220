package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

/**
 * Back from the game card charge: back to the charge types.
 */
class ArrowToggleListener implements View.OnClickListener
{
    final ChargeUi ui;

    ArrowToggleListener(ChargeUi ui)
    {
        this.ui = ui;
    }

    /**
     * DPayTask and EPayTask inherit this click, so a change here affects both card charges.
     */
    @Override
    public final void onClick(View view)
    {
        ChargeUi.hideSoftInput(ui);
        ChargeUi.showPanel(ui, ui.mainPanel);
        ui.titleView.setText("\u7231\u8d1d\u5e01\u5145\u503c");
    }
}
