/*
 * TenPay handler built from a TenPayOrderRequest. When the base class calls reset, control returns
 * to PayActivity's checkLeadRegister through the pay-type click listener, just as
 * AlipayTaskCallback does on completion.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay.TenPayHandler;
import com.fentenix.pay.mobile.protocol.request.TenPayOrderRequest;

final class TenPayTask extends TenPayHandler
{
  final PayActivity.PayTypeClickListener clickListener;

  TenPayTask(PayActivity.PayTypeClickListener paramPayTypeClickListener, PayActivity paramPayActivity, TenPayOrderRequest paramTenPayOrderRequest)
  {
    super(paramPayActivity, paramTenPayOrderRequest);
    this.clickListener = paramPayTypeClickListener;
  }

  @Override
  public final void reset()
  {
    this.clickListener.activity.checkLeadRegister();
  }
}
