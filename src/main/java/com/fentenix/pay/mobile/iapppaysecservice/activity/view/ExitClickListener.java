/*
 * Click listener for the title view's exit button; each click forwards to PayTitleView.onExit on
 * the owner.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.view;

final  class ExitClickListener implements android.view.View.OnClickListener {
	final PayTitleView owner;
	
	ExitClickListener(PayTitleView outer) {
		owner = outer;
	}
	
	@Override
	public final void onClick(android.view.View view) {
		owner.onExit();	
	}
}
