/*
 * HuaJian payment handler whose query step picks a date-range checker from PayConfigLoader
 * according to the pay type and passes it to PayActivity's result lookup. A non-empty transaction
 * id is first stored as the activity's orderId and then queried. Otherwise queryPayResult2 is
 * called with the same checker.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigLoader;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuaJianPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DateRangeChecker;

final class HuajianPayTask extends HuaJianPayHandler
{
  final PayActivity.PayTypeClickListener clickListener;
  /**
   * Used only to choose the checker: 4 selects the primary one and any other value selects the
   * secondary one.
   */
  final int payType;

  HuajianPayTask(PayActivity.PayTypeClickListener clickListener, PayActivity activity, ViewGroup parentView, String extraInfo, int denomination, int channel, int payType)
  {
    super(activity, parentView, extraInfo, denomination, channel);
    this.clickListener = clickListener;
    this.payType = payType;
  }

  @Override
  public final void queryPayResult(String chrTransId)
  {
    DateRangeChecker localDateRangeChecker;
    // For example, payType 4 calls getPrimaryChecker, while 5 or 0 falls through to
    // getSecondaryChecker. Both are fetched from the PayConfigLoader instance for this activity.
    if (this.payType == 4)
      localDateRangeChecker = PayConfigLoader.getInstance((Context)this.clickListener.activity).getPrimaryChecker(this.clickListener.activity);
    else
      localDateRangeChecker = PayConfigLoader.getInstance((Context)this.clickListener.activity).getSecondaryChecker(this.clickListener.activity);
    if (!TextUtils.isEmpty(chrTransId))
    {
      this.clickListener.activity.orderId = chrTransId;
      PayActivity.query(this.clickListener.activity, localDateRangeChecker, true);
      return;
    }
    this.clickListener.activity.queryPayResult2(localDateRangeChecker);
  }
}
