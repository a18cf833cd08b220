/*
 * Button listener for HistoryListView's no-network dialog; the click runs nothing itself, and
 * AlertDialog closes the dialog on its own.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.content.DialogInterface;

final  class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
	final HistoryListView owner;
	
	 CancelDialogListener(HistoryListView outer) {
		owner = outer;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
