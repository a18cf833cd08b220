/*
 * Submit handler for the Gaoyang card form. After the soft keyboard is hidden and both fields are
 * checked non-empty, it submits a charge order for the chosen denomination in fen. When that
 * succeeds it sends a Gaoyang card request paying the returned trans id, with a CardChargeCallback
 * that finishes the charge. Number, password and amount are final locals so the anonymous reply
 * callback can use them.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.GaoyangRequest;
import com.fentenix.pay.mobile.protocol.request.PayRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeTransIdResponse;

/**
 * Submit of the Gaoyang card charge: a charge order (channel 11), then the card pays it and
 * the charge is queried.
 */
final class GaoyangSubmitListener implements View.OnClickListener
{
    final ChargeUi ui;
    final EditText idInput;
    final EditText pwdInput;

    GaoyangSubmitListener(ChargeUi ui, EditText idInput, EditText pwdInput)
    {
        this.ui = ui;
        this.idInput = idInput;
        this.pwdInput = pwdInput;
    }

    @Override
    public final void onClick(View view)
    {
        ChargeUi.hideSoftInput(ui);
        // Trimmed before the emptiness check, so input of only spaces counts as empty and shows
        // the prompt.
        final String cardNo = idInput.getText().toString().trim();
        final String cardPwd = pwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(cardNo)) {
            Toast.makeText(ui.activity, ResourceUtil.getIdentifier(ui.activity, "string", "pay_pleast_input_id"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(cardPwd)) {
            Toast.makeText(ui.activity, ResourceUtil.getIdentifier(ui.activity, "string", "pay_pleast_input_pwd"), Toast.LENGTH_SHORT).show();
            return;
        }
        // With no denomination picked yet, the click does nothing and shows no message.
        if (TextUtils.isEmpty(ui.cardDenomination))
            return;
        // Yuan to fen: "20" becomes 2000; the same value is the order amount and, later, the card
        // price and pay amount.
        final int amount = Integer.parseInt(ui.cardDenomination) * 100;
        PayRequest request = new PayRequest();
        request.amount = amount;
        request.payMode = 3;
        request.serviceType = 7;
        request.channel = 11;
        // The order is tied to the current pay's order id from the activity.
        request.payInfoId = ui.activity.getPayInfo().getOrderId();
        PayService.getInstance().submit(ui.activity, request, new RequestCallback(ui.activity, ResourceUtil.getIdentifier(ui.activity, "string", "pay_getting_chr_trans_id")) {
            @Override
            public void onResponse(BaseResponse response)
            {
                super.onResponse(response);
                // A failed order stops after the base class has handled the reply, and no card
                // request is sent.
                if (response.getResultCode() != 0)
                    return;
                String transId = ((ChargeTransIdResponse) response).getTransId();
                GaoyangRequest card = new GaoyangRequest();
                card.cardType = ui.cardType;
                card.cardNo = cardNo;
                // Only the password is encrypted, with PayActivity.encryptKey; ui.cardType, set by
                // the type spinner, picks the card kind.
                card.cardPwd = DesProxy.encrypt(cardPwd, PayActivity.encryptKey);
                card.price = amount;
                card.payAmount = amount;
                card.orderId = transId;
                PayService.getInstance().sendRequest(ui.activity, card, new CardChargeCallback(ui, ResourceUtil.getIdentifier(ui.activity, "string", "pay_card_charging"), transId));
            }
        });
    }
}
