/*
 * Handles the reply to a pay check: a result code of 0 moves on to checkLeadRegister, and any
 * other reply reopens the main pay dialog.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class PayCheckCallback extends RequestCallback
{

    final PayActivity activity;

    PayCheckCallback(PayActivity context, Activity activity, int processTextId)
    {
        super(activity, processTextId);
        this.activity = context;
    }

    @Override
    public final void onResponse(BaseResponse response)
    {
    	// The base RequestCallback handling runs before this class branches on the result.
    	super.onResponse(response);
        // The null check comes first, so a missing response goes back to the pay screen.
        if (response != null && response.getResultCode() == 0)
        {
            activity.checkLeadRegister();
        } else
        {
            PayActivity.showMainDialog(activity);
        }
    }
}
