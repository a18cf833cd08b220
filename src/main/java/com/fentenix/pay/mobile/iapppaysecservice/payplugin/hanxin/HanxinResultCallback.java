/*
 * Handles the reply to the order request sent by HanxinHandler. When the result code is 0, it sets
 * up the UnionPay plugin classes and opens their SplashActivity with the order XML from the
 * response, starting it for a result on the handler's activity. Any other result code gets only
 * the base RequestCallback handling.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.HanxinOrderResponse;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.util.UPOMP;
import com.unionpay.upomp.bypay.util.Utils;

final class HanxinResultCallback extends RequestCallback
{
    final HanxinHandler handler;

    /**
     * The int is a string resource id looked up by HanxinHandler and passed on to RequestCallback
     * unchanged.
     */
    HanxinResultCallback(HanxinHandler paramHanxinHandler, Activity paramActivity, int paramInt)
    {
        super(paramActivity, paramInt);
        this.handler = paramHanxinHandler;
    }
 
    @Override
    public final void onResponse(BaseResponse paramBaseResponse)
    {
        super.onResponse(paramBaseResponse);
        if (paramBaseResponse.getResultCode() == 0)
        {
            Logger.log("hanxinHandler", "handler()", "call  hanxin plugin");
            HanxinOrderResponse hanxinResp = (HanxinOrderResponse)paramBaseResponse;
            // The package name and UPOMP.init are set before the intent is built and
            // SplashActivity is started.
            Utils.setPackageName(handler.activity.getPackageName());
            UPOMP.init();
            String str2 = hanxinResp.getOrderXml();
            Bundle bundle = new Bundle();
            bundle.putString("xml", str2);
            Intent localIntent = new Intent(handler.activity, SplashActivity.class);
            localIntent.putExtras(bundle);
            // The request code tells the activity whether a suffix was sent
            if (this.handler.suffix == null)
                handler.activity.startActivityForResult(localIntent, 599);
            else
                handler.activity.startActivityForResult(localIntent, 699);
        }
    }
}
