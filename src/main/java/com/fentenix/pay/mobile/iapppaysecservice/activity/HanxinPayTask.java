package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin.HanxinHandler;

/**
 * Hanxin handler with no overrides; the listener is stored but not used here.
 */
final class HanxinPayTask extends HanxinHandler
{
  final PayActivity.PayTypeClickListener clickListener;

  HanxinPayTask(PayActivity.PayTypeClickListener paramPayTypeClickListener, PayActivity paramPayActivity, String paramString1, String paramString2, String paramString3, int paramInt)
  {
    super(paramPayActivity, paramString1, paramString2, paramString3, paramInt);
    this.clickListener = paramPayTypeClickListener;
  }
}
