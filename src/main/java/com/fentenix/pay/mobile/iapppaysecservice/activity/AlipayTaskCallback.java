package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.AlipayOrder;

/**
 * Alipay handler that calls the activity's lead-register check on completion.
 */
final class AlipayTaskCallback extends AlipayHandler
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
    this.clickListener.this$0.checkLeadRegister();
  }
}
