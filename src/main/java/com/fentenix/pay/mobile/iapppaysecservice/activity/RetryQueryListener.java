/*
 * Positive-button handler for the timeout dialog after pending results: it refills queryTimes to
 * maxQueryTimes and sends message 2 so that polling starts again.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

final class RetryQueryListener implements android.content.DialogInterface.OnClickListener {
	QueryPayResultCallback queryPayResultCallback;

	RetryQueryListener(QueryPayResultCallback queryPayResultCallback) {
		this.queryPayResultCallback = queryPayResultCallback;
	}

	public final void onClick(DialogInterface dialog, int which) {
		queryPayResultCallback.activity.queryTimes = queryPayResultCallback.activity.maxQueryTimes;
		queryPayResultCallback.activity.queryHandler.sendEmptyMessage(2);
	}
}
