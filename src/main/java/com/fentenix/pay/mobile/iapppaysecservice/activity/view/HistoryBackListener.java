/*
 * Back-button listener for the history list: tells the owner via onClose, then empties its
 * container of every view.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

final  class HistoryBackListener implements android.view.View.OnClickListener {
    final HistoryListView owner;
    
	 HistoryBackListener(HistoryListView outer) {
		owner = outer;
	}

	@Override
	public final void onClick(android.view.View v) {
		owner.onClose();
		owner.container.removeAllViews();
	}
}
