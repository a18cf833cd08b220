/*
 * Charge UI opened by PayQueryCallback when a query fails outside retry mode. A PayInfo whose flag
 * is set records its text as the order id and queries again in the same retry mode. Otherwise its
 * code is added to the balance and the account view is refreshed. prepareLayout and onNoChargeType
 * swap the two main layouts and toggle whether the activity may exit.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.ChargeUi;
import com.fentenix.pay.mobile.iapppaysecservice.activity.model.PayInfo;

final class PayStatusCallback extends ChargeUi
{
    final PayQueryCallback parent;

    PayStatusCallback(PayQueryCallback parent, PayActivity payActivity2, ViewGroup layout)
    {
        super(payActivity2, layout, null);
        this.parent = parent;
    }

    @Override
    public final void setPayCallback(PayInfo info)
    {
        if (info.flag)
        {
            parent.activity.orderId = info.text;
            PayActivity.query(parent.activity, info.info, parent.isRetry);
        } else
        {
            // Example: balance 50 and code 10 gives 60, which is then shown.
            parent.activity.balance += info.code;
            boolean fastMode = parent.isRetry ? false : true;
            parent.activity.freshAccountInfo2(parent.activity.balance, fastMode);
            if (parent.isRetry)
            {
                // Inside this branch isRetry is true, so this clears the handler's retry flag.
                boolean slowMode = parent.isRetry ? false : true;
                parent.activity.queryHandler.setRetry(slowMode);
            }
        }
    }

    @Override
    public final void prepareLayout()
    {
        // Exit is blocked while the charge UI covers main1Layout.
        parent.activity.canExit = false;
        parent.activity.main1Layout.setVisibility(View.GONE);
        parent.activity.main2Layout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onNoChargeType()
    {
        // Exit is allowed again and the first layout returns.
        parent.activity.canExit = true;
        parent.activity.main1Layout.setVisibility(View.VISIBLE);
        parent.activity.main2Layout.setVisibility(View.GONE);
    }
}
