/*
 * ChargeUi subclass that StatNewItemListener opens into main2Layout. prepareLayout and
 * onNoChargeType set canExit and swap main1Layout and main2Layout in opposite directions.
 * setPayCallback either queries an order or adds to the balance.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.view.ViewGroup;
import com.fentenix.pay.mobile.iapppaysecservice.ChargeUi;
import com.fentenix.pay.mobile.iapppaysecservice.activity.model.PayInfo;

final class NewItemPanel extends ChargeUi
{
  final StatNewItemListener listener;

  NewItemPanel(StatNewItemListener paramStatNewItemListener, PayActivity paramPayActivity, ViewGroup paramViewGroup)
  {
    super(paramPayActivity, paramViewGroup, null);
    this.listener = paramStatNewItemListener;
  }

  @Override
  public final void onNoChargeType()
  {
    this.listener.activity.canExit = true;
    this.listener.activity.main1Layout.setVisibility(View.VISIBLE);
    this.listener.activity.main2Layout.setVisibility(View.GONE);
  }

  @Override
  public final void prepareLayout()
  {
    this.listener.activity.canExit = false;
    this.listener.activity.main1Layout.setVisibility(View.GONE);
    this.listener.activity.main2Layout.setVisibility(View.VISIBLE);
  }

  @Override
  public final void setPayCallback(PayInfo paramPayInfo)
  {
    // If flag is true, text becomes orderId and info is passed to query with its flag false. If
    // flag is false, code is added to balance; for example, 500 plus 100 gives 600, which is then
    // passed to freshAccountInfo2.
    if (paramPayInfo.flag)
    {
      this.listener.activity.orderId = paramPayInfo.text;
      PayActivity.query(this.listener.activity, paramPayInfo.info, false);
      return;
    }
    this.listener.activity.balance += paramPayInfo.code;
    this.listener.activity.freshAccountInfo2(this.listener.activity.balance, true);
  }
}
