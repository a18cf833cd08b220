/*
 * ChargeUi subclass opened through a PayActivity.PayLinkSpan into the given layout. prepareLayout
 * and onNoChargeType set canExit and swap main1Layout and main2Layout in opposite directions.
 * setPayCallback either queries an order or adds to the balance.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.ChargeUi;
import com.fentenix.pay.mobile.iapppaysecservice.activity.model.PayInfo;

final class SpanNewItemPanel extends ChargeUi
{
  final PayActivity.PayLinkSpan linkSpan;

  SpanNewItemPanel(PayActivity.PayLinkSpan paramPayLinkSpan, PayActivity paramPayActivity, ViewGroup paramViewGroup)
  {
    super(paramPayActivity, paramViewGroup, null);
    this.linkSpan = paramPayLinkSpan;
  }

  @Override
  public final void onNoChargeType()
  {
    this.linkSpan.activity.canExit = true;
    this.linkSpan.activity.main1Layout.setVisibility(View.VISIBLE);
    this.linkSpan.activity.main2Layout.setVisibility(View.GONE);
  }

  @Override
  public final void prepareLayout()
  {
    this.linkSpan.activity.canExit = false;
    this.linkSpan.activity.main1Layout.setVisibility(View.GONE);
    this.linkSpan.activity.main2Layout.setVisibility(View.VISIBLE);
  }

  @Override
  public final void setPayCallback(PayInfo paramPayInfo)
  {
    // If flag is true, text becomes orderId and info is passed to query with its flag false. If
    // flag is false, code is added to balance; for example, 200 plus 50 gives 250, which
    // freshAccountInfo2 then displays.
    if (paramPayInfo.flag)
    {
      this.linkSpan.activity.orderId = paramPayInfo.text;
      PayActivity.query(this.linkSpan.activity, paramPayInfo.info, false);
      return;
    }
    this.linkSpan.activity.balance += paramPayInfo.code;
    this.linkSpan.activity.freshAccountInfo2(this.linkSpan.activity.balance, true);
  }
}
