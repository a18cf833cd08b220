package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu.ShenzhoufuHandler;
import com.fentenix.pay.mobile.model.pay.ShenzhoufuPayInfo;

/**
 * Shenzhoufu handler that swaps the main layouts and routes the pay result.
 */
final class ShenzhoufuPayTask extends ShenzhoufuHandler
{
  final PayActivity.PayTypeClickListener clickListener;

  ShenzhoufuPayTask(PayActivity.PayTypeClickListener paramPayTypeClickListener, PayActivity paramPayActivity, ViewGroup paramViewGroup, String paramString, ShenzhoufuPayInfo paramShenzhoufuPayInfo)
  {
    super(paramPayActivity, paramViewGroup, paramString, paramShenzhoufuPayInfo);
    this.clickListener = paramPayTypeClickListener;
  }

  @Override
  public final void onShow()
  {
    // Exit is blocked while main2Layout shows the payment form.
    this.clickListener.this$0.canExit = false;
    this.clickListener.this$0.main1Layout.setVisibility(8);
    this.clickListener.this$0.main2Layout.setVisibility(0);
  }

  @Override
  public final void onPayResult(String paramString1, String paramString2)
  {
    // The fast pay key is stored before branching, so both outcomes keep it.
    this.clickListener.this$0.fastPayTypeKey = paramString2;
    // A non-empty order id goes to the order path; null or empty text starts a result query
    // instead.
    if (!TextUtils.isEmpty(paramString1))
    {
      this.clickListener.this$0.orderId = paramString1;
      PayActivity.access$3400(this.clickListener.this$0, null, true);
      return;
    }
    this.clickListener.this$0.queryPayResult2(null);
  }

  @Override
  public final void onHide()
  {
    // Hiding restores main1Layout and allows exit again.
    this.clickListener.this$0.canExit = true;
    this.clickListener.this$0.main1Layout.setVisibility(0);
    this.clickListener.this$0.main2Layout.setVisibility(8);
  }
}
