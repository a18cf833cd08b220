/*
 * Handles the reply to payByCard. The handler is reset before the result code is checked, so the
 * form clears on success and failure alike. Only result code 0 goes on to queryPayResult, with no
 * transaction id and the current selectedDeno.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class ShenzhoufuPayCallback extends RequestCallback
{
    final ShenzhoufuHandler handler;

    ShenzhoufuPayCallback(ShenzhoufuHandler handler, Activity paramActivity, int paramInt)
    {
        super(paramActivity, paramInt);
        this.handler = handler;
    }

    @Override
    public final void onResponse(BaseResponse paramBaseResponse)
    {
        super.onResponse(paramBaseResponse);
        this.handler.reset();
        if (paramBaseResponse.getResultCode() == 0)
        {
            Logger.log("ShenZhouFuHandler", "shenzhoufuPay()", "shenzhoufu pay finish and start query PayResult");
            this.handler.queryPayResult(null, this.handler.selectedDeno);
        }
    }
}
