package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

/**
 * Checks the account: it counts as activated once the server named the user at log-in.
 * The flag marks a check that follows a finished pay.
 */
public abstract class CheckTask
{
    protected PayActivity activity;
    protected boolean afterPay;

    public CheckTask(PayActivity activity, boolean afterPay)
    {
        this.activity = activity;
        this.afterPay = afterPay;
    }

    public abstract void onResult(boolean activated);

    /**
     * This runs synchronously on the caller's thread and passes the static isActive flag as it
     * stands.
     */
    public final void start()
    {
        onResult(PayActivity.isActive);
    }
}
