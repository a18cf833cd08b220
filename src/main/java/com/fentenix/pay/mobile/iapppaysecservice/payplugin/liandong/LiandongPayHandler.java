/*
 * Shows a non-cancelable confirmation dialog with the formatted amount and product name. Its sure
 * button dismisses the dialog and sends an SmsTransIdRequest with channel 3, the order id, the fee
 * id and the amount; its cancel button dismisses it and calls onHide. The server's reply decides
 * the outcome: result 0 calls onPayResult with a null trans id, and any other code shows the error
 * and calls onHide. onShow runs once at start, before the dialog appears.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.ui.PayDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ToastUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.request.SmsTransIdRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * Liandong (UMPay) phone bill pay or charge of an order: after the user confirms, the server
 * starts the pay (the user confirms it by SMS), and onPayResult gets no charge trans id: the
 * order itself is paid, not a top-up. The confirmation is a dialog over the caller's container.
 */
public abstract class LiandongPayHandler
{
    protected PayActivity activity;
    private String productName;
    /**
     * Amount in fen: formatAmount divides it by 100 for display, while the request carries it
     * unchanged.
     */
    private int amount;
    private String orderId;
    private String feeId;

    public LiandongPayHandler(PayActivity activity, ViewGroup container, String productName, int amount, String orderId, String feeId)
    {
        this.activity = activity;
        this.productName = productName;
        this.amount = amount;
        this.orderId = orderId;
        this.feeId = feeId;
    }

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onPayResult(String transId);

    public final void start()
    {
        Logger.log("LiandongHandler", "handler()", "Entry liandong pay");
        onShow();
        // PayDialog has no title bar, so the inflated tip layout becomes its whole content.
        final PayDialog dialog = new PayDialog(activity);
        View view = activity.getLayoutInflater().inflate(ResourceUtil.getIdentifier(activity, "layout", "pay_liandong_tip"), null);
        TextView tipView = (TextView) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "ld_tip"));
        // A null product name shows as an empty string rather than the text null.
        tipView.setText(activity.getString(ResourceUtil.getIdentifier(activity, "string", "pay_paytip"), AmountFormatter.formatAmount(amount, "\u5143"), productName == null ? "" : productName));
        view.findViewById(ResourceUtil.getIdentifier(activity, "id", "ld_kefu")).setVisibility(View.GONE);
        ((Button) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "ld_sure"))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Dismissed first, so only the request's progress dialog is on screen while the
                // request runs.
                dialog.dismiss();
                requestPay();
            }
        });
        ((Button) view.findViewById(ResourceUtil.getIdentifier(activity, "id", "ld_cancel"))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                onHide();
            }
        });
        dialog.setContentView(view);
        // Not cancelable: back and outside touches cannot close it, so every exit goes through one
        // of the two buttons, and either the request or onHide follows.
        dialog.setCancelable(false);
        dialog.show();
    }

    final void requestPay()
    {
        // Built anew on each confirm from the fields set at construction, so a repeated confirm
        // sends the same order again.
        SmsTransIdRequest request = new SmsTransIdRequest();
        request.orderId = orderId;
        request.feeId = feeId;
        request.channel = 3;
        request.amount = amount;
        PayService.getInstance().sendRequest(activity, request, new RequestCallback(activity, ResourceUtil.getIdentifier(activity, "string", "pay_paying")) {
            @Override
            public void onResponse(BaseResponse response)
            {
                // Dismisses the progress dialog first, whatever the result.
                super.onResponse(response);
                if (response.getResultCode() == 0) {
                    onPayResult(null);
                } else {
                    // On failure the error is shown and onHide ends the flow, because the
                    // confirmation dialog is already gone.
                    ToastUtil.show(activity, response.getErrorMsg());
                    onHide();
                }
            }
        });
    }
}
