/*
 * Gaoyang payment handler that swaps PayActivity to main2Layout while its form is up and routes
 * the result back. onShow blocks exit and hides main1Layout; onHide restores both. onPayResult
 * records the fast-pay key, then queries by order id when one is given, or otherwise calls
 * queryPayResult2.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.gaoyang.GaoyangPayHandler;
import com.fentenix.pay.mobile.protocol.request.GaoyangRequest;

final class PayPluginTask extends GaoyangPayHandler
{
  final PayActivity.PayTypeClickListener clickListener;

  PayPluginTask(PayActivity.PayTypeClickListener clickListener, PayActivity activity, ViewGroup container, String productName, GaoyangRequest payInfo)
  {
    super(activity, container, productName, payInfo);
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
  public final void onPayResult(String orderId, String fastPayKey)
  {
    // Set before the branch, so the key is updated even when no order id comes back.
    this.clickListener.activity.fastPayTypeKey = fastPayKey;
    if (!TextUtils.isEmpty(orderId))
    {
      // query reads orderId from the activity, so it must be stored first; the null argument means
      // no date-range checker.
      this.clickListener.activity.orderId = orderId;
      PayActivity.query(this.clickListener.activity, null, true);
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
