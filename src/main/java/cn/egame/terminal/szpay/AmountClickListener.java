/*
 * Makes the dialog's amount buttons a single-choice group: a click selects the clicked button and
 * clears the selection on every other one.
 */
package cn.egame.terminal.szpay;

import android.view.View;
import android.widget.Button;

final class AmountClickListener implements View.OnClickListener {

	private FeeDialog dialog;

	AmountClickListener(FeeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View clickedBtn) {
		for (Button btn : dialog.amountButtons) {
			if (btn == clickedBtn) {
				btn.setSelected(true);
			} else {
				btn.setSelected(false);
			}
		}
	}
}
