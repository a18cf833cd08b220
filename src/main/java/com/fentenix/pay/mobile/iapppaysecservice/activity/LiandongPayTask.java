/*
 * Liandong payment handler that takes over main2Layout while its form is shown and routes the
 * result back into PayActivity. onShow and onHide set canExit and swap the two main layouts. If
 * onPayResult gets no transaction id, it reads is_pay_confirm from the activity's settings to
 * decide between starting a charge directly and querying without an id.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.liandong.LiandongPayHandler;
import com.fentenix.pay.mobile.protocol.request.PayRequest;

final class LiandongPayTask extends LiandongPayHandler
{
  final PayActivity.PayTypeClickListener clickListener;

  LiandongPayTask(PayActivity.PayTypeClickListener clickListener, PayActivity activity, ViewGroup container, String productName, int amount, String orderId, String feeId)
  {
    super(activity, container, productName, amount, orderId, feeId);
    this.clickListener = clickListener;
  }

  @Override
  public final void onShow()
  {
    this.clickListener.activity.canExit = false;
    this.clickListener.activity.main1Layout.setVisibility(View.GONE);
    this.clickListener.activity.main2Layout.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onPayResult(String transId)
  {
    // A non-empty id is stored as orderId before query runs, with a null checker.
    if (!TextUtils.isEmpty(transId))
    {
      this.clickListener.activity.orderId = transId;
      PayActivity.query(this.clickListener.activity, null, true);
      return;
    }
    // is_pay_confirm defaults to "0" when absent. A value of 0 builds a new charge request, and
    // any other number goes to queryPayResult2. The stored value must parse as an integer, or
    // parseInt throws NumberFormatException.
    if (Integer.parseInt(this.clickListener.activity.settings.getString("is_pay_confirm", "0")) == 0)
    {
      PayRequest localPayOrder = new PayRequest();
      localPayOrder.setFeeId(this.clickListener.activity.selectedFee.getFeeId());
      localPayOrder.setOrderId(this.clickListener.activity.payInfo.getOrderId());
      // The price comes from the activity's finalPrice, not from the selected fee's own price.
      localPayOrder.setPrice(this.clickListener.activity.finalPrice);
      localPayOrder.setPayMode(3);
      // acId is attached only when non-empty, so a null or empty id is never set on the request.
      if (!TextUtils.isEmpty(this.clickListener.activity.acId))
        localPayOrder.setAcId(this.clickListener.activity.acId);
      PayActivity.startCharge(this.clickListener.activity, localPayOrder);
      return;
    }
    this.clickListener.activity.queryPayResult2(null);
  }

  @Override
  public final void onHide()
  {
    this.clickListener.activity.canExit = true;
    this.clickListener.activity.main1Layout.setVisibility(View.VISIBLE);
    this.clickListener.activity.main2Layout.setVisibility(View.GONE);
  }
}
