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
  public final void queryPayResult(String paramString)
  {
    DateRangeChecker localDateRangeChecker;
    // Type 4 uses the primary checker and every other type the secondary one.
    if (this.payType == 4)
      localDateRangeChecker = PayConfigLoader.getInstance((Context)this.clickListener.activity).getPrimaryChecker(this.clickListener.activity);
    else
      localDateRangeChecker = PayConfigLoader.getInstance((Context)this.clickListener.activity).getSecondaryChecker(this.clickListener.activity);
    // A non-empty order id goes to the order path with the checker; otherwise the result is
    // queried with it.
    if (!TextUtils.isEmpty(paramString))
    {
      this.clickListener.activity.orderId = paramString;
      PayActivity.query(this.clickListener.activity, localDateRangeChecker, true);
      return;
    }
    this.clickListener.activity.queryPayResult2(localDateRangeChecker);
  }
}
