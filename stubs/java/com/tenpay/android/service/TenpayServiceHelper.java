package com.tenpay.android.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import java.util.HashMap;

/**
 * Stand-in for Tenpay's service helper: reports whether the Tenpay app is installed, installs
 * nothing, and answers every pay on the caller's handler (what = request code) with
 * arg1 = -1, refused.
 */
public class TenpayServiceHelper
{
    private Context context;

    public TenpayServiceHelper(Context context)
    {
        this.context = context;
    }

    public boolean isTenpayServiceInstalled()
    {
        try {
            context.getPackageManager().getPackageInfo("com.tenpay.android.service", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void installTenpayService()
    {
    }

    public void pay(HashMap params, Handler handler, int requestCode)
    {
        handler.obtainMessage(requestCode, -1, 0, "Tenpay not available").sendToTarget();
    }
}
