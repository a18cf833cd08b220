package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Preferences;

/**
 * Receives the "SMS sent" broadcast of a Huajian pay and stores its outcome (1 sent, 2 failed)
 * for the status poll.
 */
final class HuaJianSendReceiver extends BroadcastReceiver
{
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        // Any result other than RESULT_OK counts as failed. Each broadcast overwrites the status,
        // so only the latest send is kept.
        new Preferences(context).putInt("HUAJIAN_SMS_SEND_STATUS", getResultCode() == Activity.RESULT_OK ? 1 : 2);
    }
}
