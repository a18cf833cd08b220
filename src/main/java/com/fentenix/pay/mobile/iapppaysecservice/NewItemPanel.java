/*
 * Tenpay handler whose reset closes the charge types. It then passes the charge view's pay
 * callback a PayInfo with flag true and the charge view's hint label as text. It reaches the
 * charge view through the result handler it holds.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.model.PayInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay.TenPayHandler;
import com.fentenix.pay.mobile.protocol.request.TenPayOrderRequest;

/**
 * Tenpay charge: when Tenpay is done, the charge (its trans id) is queried.
 */
final class NewItemPanel extends TenPayHandler
{
    final AliChargeResultHandler handler;

    NewItemPanel(AliChargeResultHandler handler, PayActivity activity, TenPayOrderRequest order)
    {
        super(activity, order);
        this.handler = handler;
    }

    @Override
    public final void reset()
    {
        handler.clickListener.chargeView.onNoChargeType();
        PayInfo info = new PayInfo();
        info.flag = true;
        info.text = handler.clickListener.chargeView.hintLabel;
        handler.clickListener.chargeView.setPayCallback(info);
    }
}
