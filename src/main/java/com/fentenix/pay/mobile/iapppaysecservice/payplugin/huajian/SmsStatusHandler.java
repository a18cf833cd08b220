/*
 * Polls the stored send status whenever message 1 arrives and makes the same decision as
 * SendSmsClickListener. Success ends the attempt and queries the pay result, status 2 or used-up
 * retries show the failure alert, and a pending status posts itself again after 500 ms with one
 * fewer retry.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.os.Handler;
import android.os.Message;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

final class SmsStatusHandler extends Handler
{
  final HuaJianPayHandler owner;

  SmsStatusHandler(HuaJianPayHandler owner)
  {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message message)
  {
    // Only what == 1 is acted on; any other message is ignored.
    switch (message.what)
    {
    default:
      return;
    case 1:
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
        if (this.owner.chrTransId != null)
        {
          this.owner.queryPayResult(this.owner.chrTransId);
          return;
        }
        this.owner.queryPayResult(null);
        return;
      }
      // Example: with retryCount set to 30, the click posts poll 1 and leaves 29, each pending
      // poll lowers it further, and poll 30 sees 0 and shows the failure about 15 seconds after
      // the click.
      if ((this.owner.retryCount == 0) || (status == 2))
      {
        this.owner.showErrorMessage(ResourceUtil.getIdentifier(this.owner.activity, "string", "pay_liandong_send_sms_fail"));
        return;
      }
      this.owner.smsHandler.sendEmptyMessageDelayed(1, 500L);
      this.owner.retryCount = (-1 + this.owner.retryCount);
      return;
    }
  }
}
