package com.fentenix.pay.stat;

import android.util.Log;

/**
 * Stand-in for the pay SDK's error log upload: writes to the device log only.
 */
public final class StatLog
{
    public static void error(String message)
    {
        Log.e("StatLog", message);
    }
}
