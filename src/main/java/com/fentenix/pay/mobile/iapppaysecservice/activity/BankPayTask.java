package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.bank.BankPayHandler;
import com.fentenix.pay.mobile.model.pay.BankPayInfo;

/**
 * Bank pay handler that swaps the main layouts and routes the pay result.
 */
final class BankPayTask extends BankPayHandler
{
  final PayActivity.PayTypeClickListener clickListener;

  BankPayTask(PayActivity.PayTypeClickListener paramPayTypeClickListener, PayActivity paramPayActivity, ViewGroup paramViewGroup, String paramString, BankPayInfo paramBankPayInfo)
  {
    super(paramPayActivity, paramViewGroup, paramString, paramBankPayInfo);
    this.clickListener = paramPayTypeClickListener;
  }

  @Override
  public final void onShow()
  {
    // Exit is blocked while main2Layout shows the bank form.
    this.clickListener.this$0.canExit = false;
    this.clickListener.this$0.main1Layout.setVisibility(8);
    this.clickListener.this$0.main2Layout.setVisibility(0);
  }

  @Override
  public final void onPayResult(String paramString1, String paramString2)
  {
    // Key stored before branching so both paths keep it.
    this.clickListener.this$0.fastPayTypeKey = paramString2;
    // Null or empty order id falls through to querying the result.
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
    // Restores main1Layout and allows exit again.
    this.clickListener.this$0.canExit = true;
    this.clickListener.this$0.main1Layout.setVisibility(0);
    this.clickListener.this$0.main2Layout.setVisibility(8);
  }
}
