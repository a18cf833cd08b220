/*
 * On click, sets the dialog's carrier to China Mobile, then redraws the carrier highlight and the
 * visible amount buttons.
 */
package cn.egame.terminal.szpay;

import android.view.View;

final class CmCardClickListener implements View.OnClickListener {

	private FeeDialog dialog;

	CmCardClickListener(FeeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.carrier=CardCarrier.CARD_CHINA_MOBILE;
		dialog.updateCarrierSelection();
	}

}
