/*
 * Handles the charge-order response that requestChargeOrder asks for. On a zero result code it
 * stores the returned transaction id in the handler's chrTransId and goes straight on to
 * requestSmsTransId, using that id as the order id and the same amount.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeTransIdResponse;

final class ChrOrderCallback extends RequestCallback
{
  final HuaJianPayHandler owner;
  final int amount;

  ChrOrderCallback(HuaJianPayHandler owner, Activity activity, int messageId, int amount)
  {
    super(activity, messageId);
    this.owner = owner;
    this.amount = amount;
  }

  @Override
  public final void onResponse(BaseResponse response)
  {
    super.onResponse(response);
    // Only result code 0 lets the flow go on; any other code stops the chain inside this class,
    // and the cast below assumes the success response is a ChargeTransIdResponse.
    if (response.getResultCode() == 0)
    {
      ChargeTransIdResponse chargeResponse = (ChargeTransIdResponse)response;
      this.owner.chrTransId = chargeResponse.transId;
      this.owner.requestSmsTransId(this.owner.chrTransId, this.amount);
    }
  }
}
