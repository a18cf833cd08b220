/*
 * Click listener for the web view's back button; each click calls WebPayView.onBack on the owner.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

import android.view.View;

final class WebBackListener implements android.view.View.OnClickListener {
	final WebPayView owner;

	WebBackListener(WebPayView outer) {
		owner = outer;
	}

	@Override
	public final void onClick(View view) {
			owner.onBack();
		
	}
}
