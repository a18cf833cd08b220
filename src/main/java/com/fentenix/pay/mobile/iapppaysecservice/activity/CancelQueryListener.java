/*
 * Negative-button handler for the timeout dialog shown once result codes -1 or -2 have used up the
 * retry count; it hides the callback's progress indicator and closes the dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class CancelQueryListener implements android.content.DialogInterface.OnClickListener {
	QueryPayResultCallback queryPayResultCallback;

	CancelQueryListener(QueryPayResultCallback queryPayResultCallback) {
		this.queryPayResultCallback = queryPayResultCallback;
	}

	public final void onClick(DialogInterface dialog, int which) {
		queryPayResultCallback.dismissProgress();
		dialog.dismiss();
	}
}
