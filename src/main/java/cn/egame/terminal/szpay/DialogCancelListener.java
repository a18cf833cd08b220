/*
 * Handles the close control: it tells the caller's listener about the cancel, then dismisses the
 * dialog.
 */
package cn.egame.terminal.szpay;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {

	private FeeDialog dialog;

	DialogCancelListener(FeeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.callback.cancel();
		dialog.dismiss();
	}
}
