/*
 * Spinner selection handler that makes the chosen fee current on PayActivity and refreshes
 * everything that depends on it: the price label, the available pay types, the go-pay button and
 * fast pay. It then logs an analytics event carrying the fee type.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.widget.AdapterView;
import com.fentenix.pay.analytics.Analytics;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.model.FeeInfo;

final class PayItemSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final PayActivity activity;

  PayItemSelectedListener(PayActivity paramPayActivity)
  {
    this.activity = paramPayActivity;
  }

  @Override
  public final void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The spinner position indexes the payInfo fee list directly, so the adapter must list the
    // fees in the same order.
    this.activity.selectedFee = ((FeeInfo)this.activity.payInfo.getFeeList().get(paramInt));
    // Built but never read.
    // Fee type 0 shows finalPrice; any other type shows the fee's own price.
    if (this.activity.selectedFee.getFeeType() == 0)
      this.activity.priceView.setText(AmountFormatter.formatAmount(this.activity.finalPrice, ""));
    else
      this.activity.priceView.setText(AmountFormatter.formatAmount(this.activity.selectedFee.getPrice(), ""));
    // payTypes is recomputed before bindGoPayButton and updateFastPay so that both work from the
    // new selection.
    this.activity.payTypes = this.activity.getAvailablePayTypes();
    this.activity.bindGoPayButton();
    this.activity.updateFastPay();
    Analytics.getInstance(this.activity).logEvent(205, "" + this.activity.selectedFee.feeType);
  }

  @Override
  public final void onNothingSelected(AdapterView<?> paramAdapterView)
  {
  }
}
