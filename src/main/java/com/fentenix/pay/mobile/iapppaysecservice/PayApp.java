package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;
import android.content.Context;

/**
 * The running pay screen: its context, the caller's channel and acid, and the state of the
 * resource download (0 running, 1 done, 99 failed).
 */
public final class PayApp
{
    /**
     * The values are 0 running, 1 done and 99 failed; they are static and shared by all callers.
     */
    public static int resourceState = 0;
    private static PayApp instance = new PayApp();
    private Activity activity;
    private String acId = "";
    /**
     * This stays "general", because nothing in this class changes it.
     */
    private String channel = "general";

    public static PayApp getInstance()
    {
        return instance;
    }

    public final void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * This throws NullPointerException until setActivity has been called.
     */
    public final Context getContext()
    {
        return activity.getApplicationContext();
    }

    public final String getChannel()
    {
        return channel;
    }

    public final void setAcId(String acId)
    {
        this.acId = acId;
    }
}
