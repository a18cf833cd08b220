/*
 * On click, sets the dialog's carrier to China Unicom, then redraws the carrier highlight and the
 * visible amount buttons.
 */
package cn.egame.terminal.szpay;

import android.view.View;

final class CuCardClickListener implements View.OnClickListener {

	private FeeDialog dialog;

	CuCardClickListener(FeeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.carrier=CardCarrier.CARD_CHINA_UNICOM;
		dialog.updateCarrierSelection();
	}

}
