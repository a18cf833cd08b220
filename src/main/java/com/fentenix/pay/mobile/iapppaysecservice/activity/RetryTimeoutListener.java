/*
 * Positive-button handler for the timeout dialog after result codes -1 or -2: it refills
 * queryTimes to maxQueryTimes and sends message 2 to resume polling.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class RetryTimeoutListener implements android.content.DialogInterface.OnClickListener {
	QueryPayResultCallback queryPayResultCallback;

	RetryTimeoutListener(QueryPayResultCallback queryPayResultCallback) {
		this.queryPayResultCallback = queryPayResultCallback;
	}

	public final void onClick(DialogInterface dialog, int which) {
		queryPayResultCallback.activity.queryTimes = queryPayResultCallback.activity.maxQueryTimes;
		queryPayResultCallback.activity.queryHandler.sendEmptyMessage(2);
	}
}
