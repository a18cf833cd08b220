/*
 * Click handler that returns the ChargeUi to its main panel, hiding the four method panels and
 * restoring the title.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;

final class ResetChargeViewListener implements View.OnClickListener {
    final ChargeUi chargeView;

    ResetChargeViewListener(ChargeUi chargeview) {
        chargeView = chargeview;
    }

    @Override
    public final void onClick(View v) {
        // Points the denomination choice back at the first entry of the option lists, which both
        // phone-charge classes index with selectedIndex.
        chargeView.selectedIndex = 0;
        chargeView.showChargeUi();
        chargeView.mainPanel.setVisibility(View.VISIBLE);
        chargeView.alipayPanel.setVisibility(View.GONE);
        chargeView.cardPanel.setVisibility(View.GONE);
        chargeView.gameCardPanel.setVisibility(View.GONE);
        chargeView.smsPanel.setVisibility(View.GONE);
        chargeView.titleView.setText("\u7231\u8d1d\u5e01\u5145\u503c");
    }
}
