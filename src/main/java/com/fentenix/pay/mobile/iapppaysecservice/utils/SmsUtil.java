package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.app.PendingIntent;
import android.telephony.SmsManager;

public final class SmsUtil
{
    // Sends the pay SMS; the system reports the outcome through the two intents
    public static void sendSms(String number, String text, PendingIntent sent, PendingIntent delivered)
    {
        // A null service centre uses the default one, and either intent may be null.
        SmsManager.getDefault().sendTextMessage(number, null, text, sent, delivered);
    }
}
