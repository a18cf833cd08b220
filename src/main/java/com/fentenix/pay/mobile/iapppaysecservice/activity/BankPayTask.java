/*
 * Game-card payment handler that swaps PayActivity between its two main layouts while the card
 * form is up and hands the outcome back to the activity. onShow and onHide set canExit and the
 * main1/main2 visibility in opposite directions. onPayResult stores the fast-pay key, then either
 * queries by order id or falls back to queryPayResult2.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.gamecard.GamecardPayHandler;
import com.fentenix.pay.mobile.protocol.request.GamecardRequest;

final class BankPayTask extends GamecardPayHandler
{
  final PayActivity.PayTypeClickListener clickListener;

  BankPayTask(PayActivity.PayTypeClickListener clickListener, PayActivity activity, ViewGroup container, String productName, GamecardRequest payInfo)
  {
    super(activity, container, productName, payInfo);
    this.clickListener = clickListener;
  }

  @Override
  public final void onShow()
  {
    // Exit stays blocked while the form is shown; onHide sets it back to true.
    this.clickListener.activity.canExit = false;
    this.clickListener.activity.main1Layout.setVisibility(View.GONE);
    this.clickListener.activity.main2Layout.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onPayResult(String orderId, String fastPayKey)
  {
    // Stored before the branch, so the key is updated even when orderId is null or empty.
    this.clickListener.activity.fastPayTypeKey = fastPayKey;
    if (!TextUtils.isEmpty(orderId))
    {
      // The order id must be on the activity before query runs, which passes a null checker here.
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
