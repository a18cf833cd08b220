package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.activity.model.PayInfo;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * A card has paid the charge order: the charge types close and the charge (its trans id) is queried.
 */
final class CardChargeCallback extends RequestCallback
{
    final ChargeUi ui;
    final String transId;

    CardChargeCallback(ChargeUi ui, int messageId, String transId)
    {
        super(ui.activity, messageId);
        this.ui = ui;
        this.transId = transId;
    }

    @Override
    public final void onResponse(BaseResponse response)
    {
        // The base callback sees every response. Only a zero result closes the charge view and
        // starts the query.
        super.onResponse(response);
        if (response.getResultCode() == 0) {
            ui.onNoChargeType();
            PayInfo info = new PayInfo();
            // A true flag with the trans id as text makes setPayCallback query this charge.
            info.flag = true;
            info.text = transId;
            ui.setPayCallback(info);
        }
    }
}
