/*
 * Last step of the top-up path. When the pay request sent by ShenzhoufuChargeCallback returns
 * result code 0, it calls queryPayResult with the transaction id obtained in the first step and
 * the handler's selectedDeno. Any other result code does nothing more here.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;

final class ShenzhoufuQueryCallback extends RequestCallback
{
    final ShenzhoufuChargeCallback parent;
    final String transId;

    ShenzhoufuQueryCallback(ShenzhoufuChargeCallback parent, Activity paramActivity, int paramInt, String transId)
    {
        super(paramActivity, paramInt);
        this.parent = parent;
        this.transId = transId;
    }

    @Override
    public final void onResponse(BaseResponse paramBaseResponse)
    {
        super.onResponse(paramBaseResponse);
        if (paramBaseResponse.getResultCode() == 0)
            this.parent.handler.queryPayResult(this.transId, this.parent.handler.selectedDeno);
    }
}
