/*
 * Click handler that empties the amount field and returns the ChargeUi to its main panel, hiding
 * the four method panels and restoring the title.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.EditText;

final class ClearInputListener implements View.OnClickListener {
    final EditText input;
    final ChargeUi chargeView;

    ClearInputListener(ChargeUi chargeview, EditText edittext) {
        chargeView = chargeview;
        input = edittext;
    }

    @Override
    public final void onClick(View v) {
        chargeView.showChargeUi();
        // Unlike ResetChargeViewListener, this clears the typed amount but leaves selectedIndex
        // unchanged.
        input.setText("");
        chargeView.mainPanel.setVisibility(View.VISIBLE);
        chargeView.alipayPanel.setVisibility(View.GONE);
        chargeView.cardPanel.setVisibility(View.GONE);
        chargeView.gameCardPanel.setVisibility(View.GONE);
        chargeView.smsPanel.setVisibility(View.GONE);
        chargeView.titleView.setText("\u7231\u8d1d\u5e01\u5145\u503c");
    }
}
