/*
 * Runs after the charge-order request for a Shenzhoufu card. On success it takes the returned
 * trans id and sends a card pay request, whose reply CardChargeCallback handles. The request is
 * built from the stored card number, the encrypted password, the UI's card index and the amount. A
 * failed order stops after the base class has handled the reply.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.ShenzhoufuPayRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeTransIdResponse;

/**
 * Charge order of a Shenzhoufu card in: the card pays it, and the charge is queried.
 */
final class ChargeSubmitCallback extends RequestCallback
{
    final ChargeUi ui;
    final String cardId;
    final String cardPassword;
    final int amount;

    ChargeSubmitCallback(ChargeUi ui, Activity activity, int messageId, String cardId, String cardPassword, int amount)
    {
        super(activity, messageId);
        this.ui = ui;
        this.cardId = cardId;
        this.cardPassword = cardPassword;
        this.amount = amount;
    }

    @Override
    public final void onResponse(BaseResponse response)
    {
        // The base handling runs first for every reply, failed or not.
        super.onResponse(response);
        if (response.getResultCode() != 0)
            return;
        String transId = ((ChargeTransIdResponse) response).getTransId();
        ShenzhoufuPayRequest request = new ShenzhoufuPayRequest();
        request.cardNo = cardId;
        // Only the password is encrypted, with PayActivity.encryptKey; the card number goes as
        // typed.
        request.cardPwd = DesProxy.encrypt(cardPassword, PayActivity.encryptKey);
        request.cardType = ui.cardIndex;
        // Pay fee and order fee are both the same amount.
        request.payFee = amount;
        request.orderFee = amount;
        request.transId = transId;
        PayService.getInstance().sendRequest(ui.activity, request, new CardChargeCallback(ui, ResourceUtil.getIdentifier(ui.activity, "string", "pay_shenzhoufu_charging"), transId));
    }
}
