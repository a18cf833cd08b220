/*
 * Shenzhoufu payment handler that places its form in main2Layout and feeds the result back to
 * PayActivity. prepare blocks exit and hides main1Layout; reset restores both. queryPayResult
 * saves the selected denomination as the fast-pay key, then queries by transaction id when one is
 * given, or otherwise calls queryPayResult2.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu.ShenzhoufuHandler;
import com.fentenix.pay.mobile.protocol.request.ShenzhoufuPayRequest;

final class ShenzhoufuPayTask extends ShenzhoufuHandler
{
  final PayActivity.PayTypeClickListener clickListener;

  ShenzhoufuPayTask(PayActivity.PayTypeClickListener clickListener, PayActivity activity, ViewGroup container, String productName, ShenzhoufuPayRequest payInfo)
  {
    super(activity, container, productName, payInfo);
    this.clickListener = clickListener;
  }

  @Override
  public final void prepare()
  {
    this.clickListener.activity.canExit = false;
    this.clickListener.activity.main1Layout.setVisibility(View.GONE);
    this.clickListener.activity.main2Layout.setVisibility(View.VISIBLE);
  }

  @Override
  public final void queryPayResult(String transId, String selectedDeno)
  {
    // The denomination is stored as fastPayTypeKey before the branch, so it is kept even without a
    // transaction id.
    this.clickListener.activity.fastPayTypeKey = selectedDeno;
    if (!TextUtils.isEmpty(transId))
    {
      // The id must be on the activity before query runs; null passes no date-range checker.
      this.clickListener.activity.orderId = transId;
      PayActivity.query(this.clickListener.activity, null, true);
      return;
    }
    this.clickListener.activity.queryPayResult2(null);
  }

  @Override
  public final void reset()
  {
    this.clickListener.activity.canExit = true;
    this.clickListener.activity.main1Layout.setVisibility(View.VISIBLE);
    this.clickListener.activity.main2Layout.setVisibility(View.GONE);
  }
}
