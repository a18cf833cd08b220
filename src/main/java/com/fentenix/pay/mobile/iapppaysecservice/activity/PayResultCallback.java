/*
 * Handles the result of a session request: code 0 restarts remote pricing with the failure screen
 * enabled, and any other code shows the pay-failed screen.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.SessionManager.ProgressCallback;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

final class PayResultCallback extends ProgressCallback
{

    final PayActivity activity;

    PayResultCallback(PayActivity context, Activity activity, int processTextId)
    {
        super(activity, processTextId);
        this.activity = context;
    }

    @Override
    public final void onResult(BaseResponse response)
    {
    	// The base ProgressCallback handling runs first, before this class branches on the result.
    	super.onResult(response);
        if (response.getResultCode() == 0)
        {
            PayActivity.remotePricing(activity, true);
        } else
        {
            activity.showPayFailed();
        }
    }
}
