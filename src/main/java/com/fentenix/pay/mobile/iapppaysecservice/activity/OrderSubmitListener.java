package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.View;

import com.fentenix.pay.mobile.protocol.request.PayOrder;

/**
 * Builds a one-item order at the selected fee and starts payment.
 */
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
        PayOrder order = new PayOrder();
        order.setAmount(activity.selectedFee.getValue());
        order.setPayId(activity.payInfo.getPayId());
        // Channel 0 and quantity 1 are fixed for every order.
        order.setChannel(0);
        order.setQuantity(1);
        // acId is only set when it is neither null nor empty.
        if (!TextUtils.isEmpty(activity.acId))
        {
            order.setAcId(activity.acId);
        }
        PayActivity.startPay(activity, order);
    }
}
