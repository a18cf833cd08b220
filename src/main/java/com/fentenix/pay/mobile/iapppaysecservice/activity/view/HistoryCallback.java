/*
 * Handles the first history page: on result code 0 it takes the response's records as items, then
 * always builds the list through show2 and notifies onLoaded, so a failure still builds the list
 * with whatever items already held.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class HistoryCallback extends RequestCallback {
	final HistoryListView owner;

	HistoryCallback(HistoryListView historylistview, Activity activity1, int msgid) {
		super(activity1, msgid);
		owner = historylistview;
	}

	@Override
	public final void onResponse(BaseResponse baseResponse) {
		super.onResponse(baseResponse);
		if (baseResponse.getResultCode() == 0)
			owner.items = owner.getItems(baseResponse);
		owner.show2();
		owner.onLoaded();
	}
}
