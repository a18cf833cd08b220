/*
 * On cancel, logs analytics event 603, hides the soft keyboard if a view has focus, then calls the
 * handler's reset to clear the card form.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.view.View;

import com.fentenix.pay.analytics.Analytics;

final class ShenzhoufuCancelListener implements View.OnClickListener
{
    final ShenzhoufuHandler handler;

    ShenzhoufuCancelListener(ShenzhoufuHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onClick(View paramView)
    {
    	Analytics.getInstance(handler.activity).logEvent(603);
        ShenzhoufuHandler.hideKeyboard(this.handler);
        this.handler.reset();
    }
}
