package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

/**
 * Cancel of the Shenzhoufu card charge: back to the charge types.
 */
final class DPayTask implements View.OnClickListener
{
    final ChargeUi ui;

    DPayTask(ChargeUi ui)
    {
        this.ui = ui;
    }

    @Override
    public final void onClick(View view)
    {
        ChargeUi.hideSoftInput(ui);
        ChargeUi.showPanel(ui, ui.mainPanel);
        ui.titleView.setText("\u7231\u8d1d\u5e01\u5145\u503c");
    }
}
