/*
 * Handles the confirm button of the SMS dialog. It sends orderData to the item's SMS number with
 * sent and delivered broadcast intents, then reads the stored send status once. Status 1 tears
 * everything down and queries the pay result. Status 2, or no retries left, shows the failure
 * alert. Anything else passes polling to SmsStatusHandler at 500 ms intervals.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import com.fentenix.pay.analytics.Analytics;
import com.fentenix.pay.mobile.iapppaysecservice.ui.PayDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SmsUtil;

final class SendSmsClickListener
  implements View.OnClickListener
{
  final HuaJianPayHandler owner;
  final PayDialog dialog;

  SendSmsClickListener(HuaJianPayHandler owner, PayDialog dialog)
  {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    this.dialog.dismiss();
    try
    {
      Analytics.getInstance(this.owner.activity).logEvent(502);
      this.owner.progressDialog.show();
      // This action matches sendFilter, so a broadcast fired through this intent reaches
      // sendReceiver while it is registered.
      Intent sentIntent = new Intent("HUAJIAN_SMS_SEND_ACTIOIN");
      Intent deliveredIntent = new Intent("HUAJIAN_SMS_DELIVERED_ACTION");
      PendingIntent sentBroadcast = PendingIntent.getBroadcast(this.owner.activity.getApplicationContext(), 0, sentIntent, 0);
      PendingIntent deliveredBroadcast = PendingIntent.getBroadcast(this.owner.activity.getApplicationContext(), 0, deliveredIntent, 0);
      SmsUtil.sendSms(this.owner.channelInfo.smsNumber, this.owner.orderData, sentBroadcast, deliveredBroadcast);
      Logger.log("HuaJianPayHandler", "firstSend()", "Send first sms num =" + this.owner.channelInfo.smsNumber);
      // This is a single read right after sending; a pending 0 with retries left falls through to
      // delayed polling.
      int status = this.owner.prefs.getInt("HUAJIAN_SMS_SEND_STATUS", 0);
      Logger.log("HuaJianPayHandler", "getFirstSMSSendStatus()", " first sms send status =" + status);
      if (status == 1)
      {
        this.owner.prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
        if (this.owner.progressDialog != null)
          this.owner.progressDialog.dismiss();
        this.owner.resetSendStatus();
        this.owner.unregisterSmsReceiver();
        Logger.log("HuaJianPayHandler", "getFirstSMSSendStatus()", "huajian sms pay finish and start query PayResult");
        // Passes the charge-order id when one exists, otherwise null, just as SmsStatusHandler
        // does.
        if (this.owner.chrTransId != null)
        {
          this.owner.queryPayResult(this.owner.chrTransId);
          return;
        }
        this.owner.queryPayResult(null);
        return;
      }
      // Failure shows the alert, and its button then unregisters the receiver and resets the
      // status.
      if ((this.owner.retryCount == 0) || (status == 2))
      {
        this.owner.showErrorMessage(ResourceUtil.getIdentifier(this.owner.activity, "string", "pay_liandong_send_sms_fail"));
        return;
      }
      // The poll runs later on the handler's looper, so the decrement below has already happened
      // when it reads retryCount.
      this.owner.smsHandler.sendEmptyMessageDelayed(1, 500L);
      this.owner.retryCount = (-1 + this.owner.retryCount);
      return;
    }
    catch (Exception exception)
    {
      // Any exception during sending, including one from creating the PendingIntents or from
      // SmsUtil, ends in the same failure alert.
      this.owner.showErrorMessage(ResourceUtil.getIdentifier(this.owner.activity, "string", "pay_liandong_send_sms_fail"));
    }
  }
}
