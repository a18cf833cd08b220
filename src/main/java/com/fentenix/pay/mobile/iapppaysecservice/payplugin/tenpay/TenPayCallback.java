/*
 * Handles the server's order response for a TenPay payment. On result code 0 it reads the token
 * id, calls installTenpayService when the TenPay service is not installed, and starts the payment
 * through TenpayServiceHelper.pay. The call gets the token, the configured bargainor id, this
 * app's package name, the TenPayHandler's message Handler and request code 100. If no bargainor id
 * is configured, it shows the data-error dialog instead.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.app.Activity;
import android.text.TextUtils;

import com.fentenix.pay.analytics.Analytics;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigLoader;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.TenPayOrderResponse;
import com.tenpay.android.service.TenpayServiceHelper;

import java.util.HashMap;

final class TenPayCallback extends RequestCallback
{
  final TenPayHandler handler;

  TenPayCallback(TenPayHandler handler, Activity activity, int messageId)
  {
    super(activity, messageId);
    this.handler = handler;
  }

  @Override
  public final void onResponse(BaseResponse response)
  {
    super.onResponse(response);
    if (response.getResultCode() == 0)
    {
      String tokenId = ((TenPayOrderResponse)response).getTokenId();
      Logger.log("TenPayHandler", "callTenPayPlugin()", "call TenPay Plugin");
      TenpayServiceHelper helper = new TenpayServiceHelper(this.handler.activity);
      // The install is only started here; the code goes on to build params and reach pay in the
      // same pass without waiting for it.
      if (!helper.isTenpayServiceInstalled())
      {
        Analytics.getInstance(this.handler.activity).logEvent(701, "9");
        helper.installTenpayService();
      }
      HashMap params = new HashMap();
      params.put("token_id", tokenId);
      String bargainorId = PayConfigLoader.getInstance(this.handler.activity).getTenPayBargainorId();
      // A missing or empty bargainor id stops the flow before pay is called.
      if (!TextUtils.isEmpty(bargainorId))
      {
        params.put("bargainor_id", bargainorId);
        params.put("caller", this.handler.activity.getPackageName());
        // The Handler passed in is the TenPayResultHandler that TenPayHandler creates for itself.
        helper.pay(params, this.handler.handler, 100);
      }
      else
      {
        this.handler.showErrorDialog(this.handler.activity.getString(ResourceUtil.getIdentifier(this.handler.activity, "string", "pay_tenpay_err_data")));
      }
    }
  }
}
