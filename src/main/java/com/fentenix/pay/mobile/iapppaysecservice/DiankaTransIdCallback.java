/*
 * Handles the reply to a game card charge-order request, and the confirmation dialog closes
 * whatever the result. On success a game card request is sent with the card data
 * StatCancelListener stored on the UI and the returned trans id as order id. A CardChargeCallback
 * that reuses that trans id handles its reply.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.iapppaysecservice.ui.PayDialog;
import com.fentenix.pay.mobile.protocol.request.GamecardRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeTransIdResponse;

/**
 * Charge order of a game card in: the card pays it, and the charge is queried.
 */
final class DiankaTransIdCallback extends RequestCallback
{
    final ChargeUi ui;
    final PayDialog dialog;

    DiankaTransIdCallback(ChargeUi ui, Activity activity, int messageId, PayDialog dialog)
    {
        super(activity, messageId);
        this.ui = ui;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(BaseResponse response)
    {
        super.onResponse(response);
        // Closed before the result check, so a failed order also closes the confirmation.
        dialog.dismiss();
        if (response.getResultCode() != 0)
            return;
        String transId = ((ChargeTransIdResponse) response).getTransId();
        GamecardRequest request = new GamecardRequest();
        // The card type sent is the UI's extraLabel, which the type spinner sets.
        request.cardType = ui.extraLabel;
        request.cardNo = ui.cardId;
        request.cardPwd = DesProxy.encrypt(ui.cardPassword, PayActivity.encryptKey);
        // The denomination is in yuan; times 100 gives fen, so "50" becomes 5000.
        request.price = Integer.parseInt(ui.cardDenomination) * 100;
        request.orderId = transId;
        PayService.getInstance().sendRequest(ui.activity, request, new CardChargeCallback(ui, ResourceUtil.getIdentifier(ui.activity, "string", "pay_card_charging"), transId));
    }
}
