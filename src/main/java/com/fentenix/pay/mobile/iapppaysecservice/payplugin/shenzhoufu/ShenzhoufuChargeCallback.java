/*
 * Second step of the top-up path started by ShenzhoufuHandler.requestTransId. Once the transaction
 * id request succeeds, it builds a ShenzhoufuPayRequest for the card and sends it through
 * PayService. It passes the same id on to ShenzhoufuQueryCallback, which asks the handler to query
 * the result. A non-zero result code ends the chain here.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.app.Activity;

import com.fentenix.pay.mobile.protocol.request.ShenzhoufuPayRequest;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ChargeTransIdResponse;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.callback.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

final class ShenzhoufuChargeCallback extends RequestCallback
{
    final ShenzhoufuHandler handler;
    final String cardNo;
    /**
     * Held as entered; it is encrypted only when the pay request is built below.
     */
    final String cardPwd;
    /**
     * The chosen denomination from the price list; it becomes both payFee and orderFee of the pay
     * request.
     */
    final int price;

    ShenzhoufuChargeCallback(ShenzhoufuHandler handler, Activity paramActivity, int paramInt, String str1, String str2, int price)
    {
        super(paramActivity, paramInt);
        this.handler = handler;
        this.cardNo = str1;
        this.cardPwd = str2;
        this.price = price;
    }

    @Override
    public final void onResponse(BaseResponse paramBaseResponse)
    {
        super.onResponse(paramBaseResponse);
        if (paramBaseResponse.getResultCode() == 0)
        {
            String str1 = ((ChargeTransIdResponse)paramBaseResponse).getTransId();
            ShenzhoufuPayRequest request = new ShenzhoufuPayRequest();
            request.cardNo = this.cardNo;
            request.cardPwd = DesProxy.encrypt(this.cardPwd, PayActivity.encryptKey);
            // The card type is taken from handler.chargeType, not from payInfo.cardType, which the
            // card type spinner sets.
            request.cardType = this.handler.chargeType;
            request.payFee = this.price;
            request.orderFee = this.price;
            request.transId = str1;
            PayService.getInstance().sendRequest(this.handler.activity, request, new ShenzhoufuQueryCallback(this, this.handler.activity, ResourceUtil.getIdentifier(this.handler.activity, "string", "pay_shenzhoufu_charging"), str1));
        }
    }
}
