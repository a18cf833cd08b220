/*
 * Receives the server's reply to the charge request that AliChargeClickListener sends and, on
 * success, starts one of three payment flows chosen by that listener's mode. The transaction id
 * from the reply is written into the shared ChargeUi hintLabel, where the later completion
 * callbacks read it. Mode 1 builds an AlipayOrder with the amount as a two-decimal string. Mode 2
 * builds a TenPayOrderRequest in cents. Mode 3 passes the id and the cent amount to
 * PayItemSelectedListener.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;
import com.fentenix.pay.mobile.protocol.request.TenPayOrderRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeTransIdResponse;

final class AliChargeResultHandler extends SessionManager.ProgressCallback {
    final AliChargeClickListener clickListener;

    AliChargeResultHandler(AliChargeClickListener alichargelistener, Activity activity, int messageRes) {
        super(activity, messageRes);
        clickListener = alichargelistener;
    }

    @Override
    public final void onResult(BaseResponse baseresponse) {
        // The parent call closes the progress dialog first, so it closes whether or not the
        // request succeeded.
        super.onResult(baseresponse);
        // A non-zero result code ends handling after the dialog closes. The cast below relies on a
        // zero code coming with a ChargeTransIdResponse.
        if (baseresponse.getResultCode() == 0) {
            ChargeTransIdResponse chargeResponse = (ChargeTransIdResponse) baseresponse;
            clickListener.chargeView.hintLabel = chargeResponse.getTransId();
            if (clickListener.mode == 1) {
                AlipayOrder alipayorder = new AlipayOrder();
                alipayorder.subject = "\u5145\u503c";
                alipayorder.body = "\u7231\u8d1d\u8d26\u6237\u5145\u503c";
                // Divides cents by 100 and formats with two decimals: 1050 becomes 10.5 and then
                // "10.50". A width of 2 never pads, since the output is always longer.
                alipayorder.amount = String.format("%2.2f", new Object[] {
                        Double.valueOf((double) clickListener.chargeView.amountCents / 100D)
                });
                alipayorder.orderNo = clickListener.chargeView.hintLabel;
                (new AliChargeCallback(this, clickListener.chargeView.activity, alipayorder)).start();
            } else if (clickListener.mode == 2) {
                // The order keeps the amount in cents, and its description joins the app name and
                // ware name with one space.
                TenPayOrderRequest order = new TenPayOrderRequest();
                order.price = clickListener.chargeView.amountCents;
                order.orderId = clickListener.chargeView.hintLabel;
                order.desc = clickListener.chargeView.activity.getPayInfo().getAppName() + " " + clickListener.chargeView.activity.getPayInfo().getWaresName();
                (new NewItemPanel(this, clickListener.chargeView.activity, order)).startTenPay();
            } else if (clickListener.mode == 3) {
                // Mode 3 takes the id straight from the response, which is the same value just
                // stored in hintLabel.
                String s = clickListener.chargeView.activity.getPayInfo().getAppName() + " " + clickListener.chargeView.activity.getPayInfo().getWaresName();
                (new PayItemSelectedListener(this, clickListener.chargeView.activity, s, chargeResponse.getTransId(), clickListener.chargeView.amountCents)).startPay();
            }
        }
    }
}
