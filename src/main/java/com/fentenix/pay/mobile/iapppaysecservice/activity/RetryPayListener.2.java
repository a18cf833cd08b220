package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.DialogInterface;

/**
 * Dialog button that retries the payment.
 */
final class RetryPayListener implements android.content.DialogInterface.OnClickListener
{

    final PayActivity activity;

    RetryPayListener(PayActivity context)
    {
        activity = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        PayActivity.retryPay(activity);
    }
}
