package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.gamecard.GamecardPayHandler;
import com.fentenix.pay.mobile.protocol.request.GamecardRequest;

/**
 * Bank pay handler that swaps the main layouts and routes the pay result.
 */
final class BankPayTask extends GamecardPayHandler
{
  final PayActivity.PayTypeClickListener clickListener;

  BankPayTask(PayActivity.PayTypeClickListener paramPayTypeClickListener, PayActivity paramPayActivity, ViewGroup paramViewGroup, String paramString, GamecardRequest paramGamecardRequest)
  {
    super(paramPayActivity, paramViewGroup, paramString, paramGamecardRequest);
    this.clickListener = paramPayTypeClickListener;
  }

  @Override
  public final void onShow()
  {
    // Exit is blocked while main2Layout shows the bank form.
    this.clickListener.activity.canExit = false;
    this.clickListener.activity.main1Layout.setVisibility(View.GONE);
    this.clickListener.activity.main2Layout.setVisibility(View.VISIBLE);
  }

  @Override
  public final void onPayResult(String paramString1, String paramString2)
  {
    // Key stored before branching so both paths keep it.
    this.clickListener.activity.fastPayTypeKey = paramString2;
    // Null or empty order id falls through to querying the result.
    if (!TextUtils.isEmpty(paramString1))
    {
      this.clickListener.activity.orderId = paramString1;
      PayActivity.query(this.clickListener.activity, null, true);
      return;
    }
    this.clickListener.activity.queryPayResult2(null);
  }

  @Override
  public final void onHide()
  {
    // Restores main1Layout and allows exit again.
    this.clickListener.activity.canExit = true;
    this.clickListener.activity.main1Layout.setVisibility(View.VISIBLE);
    this.clickListener.activity.main2Layout.setVisibility(View.GONE);
  }
}
