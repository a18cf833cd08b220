/*
 * Handles the SMS transaction id response. On success it builds the SMS body and a display name,
 * resets the send status, sets a budget of 30 polls and registers sendReceiver. It then shows a
 * dialog that can't be cancelled, whose confirm button sends the SMS through SendSmsClickListener
 * and whose cancel button undoes the setup through CancelClickListener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.ui.PayDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.SmsTransIdResponse;

final class TransIdCallback extends RequestCallback
{
  final HuaJianPayHandler owner;

  TransIdCallback(HuaJianPayHandler owner, Activity activity, int messageId)
  {
    super(activity, messageId);
    this.owner = owner;
  }

  @Override
  public final void onResponse(BaseResponse response)
  {
    super.onResponse(response);
    if (response.getResultCode() == 0)
    {
      String smsTransId = ((SmsTransIdResponse)response).transId;
      // Example: feeCode "F", serviceCode "S" and transaction id "T" give orderData "F#S#T".
      String feeCodePart = this.owner.channelInfo.feeCode + "#";
      String serviceCodePart = this.owner.channelInfo.serviceCode + "#";
      this.owner.orderData = (feeCodePart + serviceCodePart + smsTransId);
      // This transId is the app name followed by the wares name, and in this class it is used only
      // as display text in the tip.
      this.owner.transId = (this.owner.activity.getPayInfo().getAppName() + this.owner.activity.getPayInfo().getWaresName());
      // Clears any earlier status so that a leftover 1 or 2 can't decide the new attempt at its
      // first read.
      this.owner.resetSendStatus();
      Logger.log("HuaJianPayHandler", "firstSend()", "Send first sms");
      // Thirty polls at 500 ms give the send result about 15 seconds to arrive.
      this.owner.retryCount = 30;
      // Registered before the dialog appears, so the receiver is in place before any send can
      // start.
      this.owner.activity.registerReceiver(this.owner.sendReceiver, this.owner.sendFilter);
      Logger.log("HuaJianPayHandler", "firstSend()", "registerReceiver huajian");
      PayDialog dialog = new PayDialog(this.owner.activity);
      View view = this.owner.activity.getLayoutInflater().inflate(ResourceUtil.getIdentifier(this.owner.activity, "layout", "pay_liandong_tip"), null);
      TextView tipView = (TextView)view.findViewById(ResourceUtil.getIdentifier(this.owner.activity, "id", "ld_tip"));
      TextView serviceView = (TextView)view.findViewById(ResourceUtil.getIdentifier(this.owner.activity, "id", "ld_kefu"));
      // The item price is divided by 100 for display, so "1000" is shown as "10.00".
      tipView.setText(this.owner.activity.getString(ResourceUtil.getIdentifier(this.owner.activity, "string", "pay_send_sms_tip"), new Object[] { this.owner.channelInfo.smsNumber, this.owner.transId, String.format("%2.2f", new Object[] { Double.valueOf(Integer.parseInt(this.owner.channelInfo.price) / 100.0) }) }));
      // Hides the service-contact line of the shared tip layout.
      serviceView.setVisibility(View.GONE);
      Button sureButton = (Button)view.findViewById(ResourceUtil.getIdentifier(this.owner.activity, "id", "ld_sure"));
      sureButton.setOnClickListener(new SendSmsClickListener(this.owner, dialog));
      Button cancelButton = (Button)view.findViewById(ResourceUtil.getIdentifier(this.owner.activity, "id", "ld_cancel"));
      cancelButton.setOnClickListener(new CancelClickListener(this.owner, dialog));
      dialog.setContentView(view);
      // Back can't dismiss the dialog, so the two buttons are the only ways out of it.
      dialog.setCancelable(false);
      dialog.show();
    }
  }
}
