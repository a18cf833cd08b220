/*
 * Alipay handler built with its boolean flag set to false. When the base class reports completion,
 * it calls checkLeadRegister on the owning PayActivity, which it reaches through the pay-type
 * click listener that created it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;

final class AlipayTaskCallback extends AlipayPayHandler
{
  final PayActivity.PayTypeClickListener clickListener;

  AlipayTaskCallback(PayActivity.PayTypeClickListener paramPayTypeClickListener, PayActivity paramPayActivity, AlipayOrder paramAlipayOrder)
  {
    super(paramPayActivity, paramAlipayOrder, false);
    this.clickListener = paramPayTypeClickListener;
  }

  @Override
  public final void onComplete()
  {
    this.clickListener.activity.checkLeadRegister();
  }
}
