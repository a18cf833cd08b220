package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay.TenPayHandler;
import com.fentenix.pay.mobile.model.pay.TenPayInfo;

/**
 * TenPay handler whose reset goes back to the lead-register check.
 */
final class TenPayTask extends TenPayHandler
{
  final PayActivity.PayTypeClickListener clickListener;

  TenPayTask(PayActivity.PayTypeClickListener paramPayTypeClickListener, PayActivity paramPayActivity, TenPayInfo paramTenPayInfo)
  {
    super(paramPayActivity, paramTenPayInfo);
    this.clickListener = paramPayTypeClickListener;
  }

  @Override
  public final void reset()
  {
    this.clickListener.this$0.checkLeadRegister();
  }
}
