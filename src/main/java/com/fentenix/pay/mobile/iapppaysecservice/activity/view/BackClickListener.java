/*
 * Click listener for the help screen's back button; each click calls HelpInfoView.onBack on its
 * owner.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {
	final HelpInfoView owner;

	BackClickListener(HelpInfoView outer) {
		owner = outer;
	}

	@Override
	public final void onClick(View view) {
		owner.onBack();
		
	}
}
