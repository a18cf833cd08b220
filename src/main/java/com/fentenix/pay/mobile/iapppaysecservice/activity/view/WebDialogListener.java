/*
 * Button listener for WebPayView's no-network dialog; the click runs nothing itself, and
 * AlertDialog closes the dialog on its own.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.content.DialogInterface;

final class WebDialogListener implements android.content.DialogInterface.OnClickListener {
	final WebPayView owner;

	WebDialogListener(WebPayView outer) {
		owner = outer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
