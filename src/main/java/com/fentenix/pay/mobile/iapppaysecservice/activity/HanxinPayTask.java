/*
 * HanxinHandler subclass that overrides nothing. It passes type, prefix, suffix and amount to the
 * base class and keeps the pay-type click listener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin.HanxinHandler;

final class HanxinPayTask extends HanxinHandler
{
  final PayActivity.PayTypeClickListener clickListener;

  HanxinPayTask(PayActivity.PayTypeClickListener clickListener, PayActivity activity, String type, String prefix, String suffix, int amount)
  {
    super(activity, type, prefix, suffix, amount);
    this.clickListener = clickListener;
  }
}
