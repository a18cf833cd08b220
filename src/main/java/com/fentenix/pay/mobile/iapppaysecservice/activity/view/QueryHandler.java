/*
 * Attaches views for QueryListView on the handler's thread: message 0 adds its View payload to the
 * owner's container, filling width and height; any other code is ignored.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

final class QueryHandler extends Handler {
	final QueryListView owner;

	QueryHandler(QueryListView outer) {
		owner = outer;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		case 0:
			owner.container.addView((View) msg.obj, new ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT));
			break;
		}
	}
}
