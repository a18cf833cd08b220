package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong.LiandongHandler;
import com.fentenix.pay.mobile.model.pay.PayOrder;

/**
 * Liandong handler; with no order id it either places a new order or queries the result, based on
 * a setting.
 */
final class LiandongPayTask extends LiandongHandler
{
  final PayActivity.PayTypeClickListener clickListener;

  LiandongPayTask(PayActivity.PayTypeClickListener paramPayTypeClickListener, PayActivity paramPayActivity, ViewGroup paramViewGroup, String paramString1, int paramInt, String paramString2, String paramString3)
  {
    super(paramPayActivity, paramViewGroup, paramString1, paramInt, paramString2, paramString3);
    this.clickListener = paramPayTypeClickListener;
  }

  @Override
  public final void onShow()
  {
    // Exit is blocked while main2Layout shows the form.
    this.clickListener.this$0.canExit = false;
    this.clickListener.this$0.main1Layout.setVisibility(8);
    this.clickListener.this$0.main2Layout.setVisibility(0);
  }

  @Override
  public final void onPayResult(String paramString)
  {
    // A non-empty order id means an order exists; store it and continue.
    if (!TextUtils.isEmpty(paramString))
    {
      this.clickListener.this$0.orderId = paramString;
      PayActivity.access$3400(this.clickListener.this$0, null, true);
      return;
    }
    // "is_pay_confirm" defaults to "0"; a non-numeric value throws NumberFormatException here.
    if (Integer.parseInt(this.clickListener.this$0.settings.getValue("is_pay_confirm", "0")) == 0)
    {
      // Setting 0: a new order is built from the selected fee, item and finalPrice with pay mode
      // 3.
      PayOrder localPayOrder = new PayOrder();
      localPayOrder.setFeeId(this.clickListener.this$0.selectedFee.getFeeId());
      localPayOrder.setItemId(this.clickListener.this$0.payInfo.getItemId());
      localPayOrder.setPrice(this.clickListener.this$0.finalPrice);
      localPayOrder.setPayMode(3);
      // acId is set only when non-empty, so an empty acId is left out of the order.
      if (!TextUtils.isEmpty(this.clickListener.this$0.acId))
        localPayOrder.setAcId(this.clickListener.this$0.acId);
      PayActivity.access$3100(this.clickListener.this$0, localPayOrder);
      return;
    }
    // Any other setting value only queries the pay result.
    this.clickListener.this$0.queryPayResult2(null);
  }

  @Override
  public final void onHide()
  {
    this.clickListener.this$0.canExit = true;
    this.clickListener.this$0.main1Layout.setVisibility(0);
    this.clickListener.this$0.main2Layout.setVisibility(8);
  }
}
