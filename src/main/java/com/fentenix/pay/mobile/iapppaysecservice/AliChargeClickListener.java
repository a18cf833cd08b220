/*
 * Handles the tap that starts a top-up of a typed-in amount: it validates the amount, checks the
 * network, then asks the server for a charge transaction. When the network is down it shows a
 * non-cancelable alert and sends nothing. The mode given here picks the chargeType that is sent.
 * AliChargeResultHandler reads the same mode again when the reply arrives, to choose the payment
 * flow.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ListJsonUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;

final class AliChargeClickListener implements View.OnClickListener {
    final EditText myEdit;
    /**
     * Modes 1 and 2 map to chargeType 1 and 9, and any other value maps to 12, while
     * AliChargeResultHandler acts only on modes 1, 2 and 3.
     */
    final int mode;
    final ChargeUi chargeView;

    AliChargeClickListener(ChargeUi chargeview, EditText edittext, int type) {
        chargeView = chargeview;
        myEdit = edittext;
        mode = type;
    }

    @Override
    public final void onClick(View v) {
        chargeView.showChargeUi();
        // When validateAmount rejects the field's content, the method returns without any alert or
        // request.
        if (!chargeView.validateAmount(myEdit)) {
            return;
        }
        if (!ListJsonUtils.isNetworkAvailable(chargeView.activity)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(chargeView.activity);
            builder.setTitle(ResourceUtil.getString("pay_client_title"));
            builder.setIcon(ResourceUtil.getDrawable("pay_title_icon"));
            builder.setMessage(ResourceUtil.getIdentifier(chargeView.activity, "string", "pay_network_unconnent"));
            builder.setCancelable(false);
            builder.setNegativeButton(ResourceUtil.getIdentifier(chargeView.activity, "string", "pay_btn_sure"), new DismissListener(this));
            // The dialog is built but shown only while the activity is not finishing, because
            // adding a window for a finishing activity can fail with a bad window token.
            if (!chargeView.activity.isFinishing()) {
                AlertDialog alertdialog = builder.create();
                alertdialog.show();
            }
        } else {
            Logger.log("UserChargeHelper", "loadAliChargeView()", (new StringBuilder("final Amount(fei):")).append(chargeView.amountCents).toString());
            ChargeRequest request = new ChargeRequest();
            request.amount = chargeView.amountCents;
            request.account = chargeView.activity.getPayInfo().getAccountId();
            request.payType = 7;
            // For example mode 2 sends chargeType 9, and mode 3 falls through to 12.
            if (mode == 1) {
                request.chargeType = 1;
            } else if (mode == 2) {
                request.chargeType = 9;
            } else {
                request.chargeType = 12;
            }
            request.bizType = 3;
            // The handler opens its progress dialog in its constructor, so the dialog is already
            // showing while the request runs, and it receives the server reply.
            PayService.getInstance().request(chargeView.activity, request, new AliChargeResultHandler(this, chargeView.activity, ResourceUtil.getIdentifier(chargeView.activity, "string", "pay_getting_chr_trans_id")));
        }
    }
}
