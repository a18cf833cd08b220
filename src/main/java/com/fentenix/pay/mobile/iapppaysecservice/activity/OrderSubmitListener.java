/*
 * Builds a charge request from the fee the user selected and the current order, then hands it to
 * PayActivity.startCharge.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.View;

import com.fentenix.pay.mobile.protocol.request.PayRequest;

final class OrderSubmitListener implements android.view.View.OnClickListener
{

    final PayActivity activity;

    OrderSubmitListener(PayActivity context)
    {
        activity = context;
    }

    @Override
    public final void onClick(View v)
    {
        PayRequest order = new PayRequest();
        order.setAmount(activity.selectedFee.getPrice());
        order.setOrderId(activity.payInfo.getOrderId());
        // Channel 0 and quantity 1 are fixed for every request sent from this button.
        order.setChannel(0);
        order.setQuantity(1);
        // TextUtils.isEmpty is true for null and "", so the request keeps its default acId in both
        // cases.
        if (!TextUtils.isEmpty(activity.acId))
        {
            order.setAcId(activity.acId);
        }
        PayActivity.startCharge(activity, order);
    }
}
