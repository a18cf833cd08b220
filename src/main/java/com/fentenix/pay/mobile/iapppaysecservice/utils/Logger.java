package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.util.Log;

/**
 * Debug log of the pay client: tag, the method that logs and the message.
 */
public final class Logger
{
    public static void log(String tag, String method, String message)
    {
        // Logs at debug level, with the method and the message joined by one space.
        Log.d(tag, method + " " + message);
    }
}
