/*
 * Positive-button handler for the failure dialog that QueryPayResultCallback shows for a final
 * non-success result; a click calls the activity's showPayFailed, and nothing here dismisses the
 * dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class PayFailExitListener implements android.content.DialogInterface.OnClickListener {
	QueryPayResultCallback queryPayResultCallback;

	PayFailExitListener(QueryPayResultCallback queryPayResultCallback) {
		this.queryPayResultCallback = queryPayResultCallback;
	}

	public final void onClick(DialogInterface dialog, int which) {
		queryPayResultCallback.activity.showPayFailed();
	}
}
