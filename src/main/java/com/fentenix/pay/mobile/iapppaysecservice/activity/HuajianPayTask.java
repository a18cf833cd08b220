package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigLoader;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuaJianPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DateRangeChecker;

/**
 * HuaJian handler; the pay type decides which date range checker goes with the result.
 */
final class HuajianPayTask extends HuaJianPayHandler
{
  final PayActivity.PayTypeClickListener clickListener;
  final int payType;

  HuajianPayTask(PayActivity.PayTypeClickListener paramPayTypeClickListener, PayActivity paramPayActivity, ViewGroup paramViewGroup, String paramString, int paramInt1, int paramInt2, int paramInt3)
  {
    super(paramPayActivity, paramViewGroup, paramString, paramInt1, paramInt2);
    this.clickListener = paramPayTypeClickListener;
    this.payType = paramInt3;
  }

  @Override
  public final void onPayResult(String paramString)
  {
    DateRangeChecker localDateRangeChecker;
    // Type 4 uses the primary checker and every other type the secondary one.
    if (this.payType == 4)
      localDateRangeChecker = PayConfigLoader.getInstance((Context)this.clickListener.this$0).getPrimaryChecker(this.clickListener.this$0);
    else
      localDateRangeChecker = PayConfigLoader.getInstance((Context)this.clickListener.this$0).getSecondaryChecker(this.clickListener.this$0);
    // A non-empty order id goes to the order path with the checker; otherwise the result is
    // queried with it.
    if (!TextUtils.isEmpty(paramString))
    {
      this.clickListener.this$0.orderId = paramString;
      PayActivity.access$3400(this.clickListener.this$0, localDateRangeChecker, true);
      return;
    }
    this.clickListener.this$0.queryPayResult2(localDateRangeChecker);
  }
}
