/*
 * Records which denomination is chosen by storing the price spinner position in
 * selectedPriceIndex, which the submit listener uses to read the price from priceList. The
 * positions line up because the labels are built from priceList in the same order.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.view.View;
import android.widget.AdapterView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class ShenzhoufuPriceListener implements AdapterView.OnItemSelectedListener
{
    final ShenzhoufuSpinnerListener parent;

    ShenzhoufuPriceListener(ShenzhoufuSpinnerListener paramShenzhoufuSpinnerListener)
    {
        this.parent = paramShenzhoufuSpinnerListener;
    }

    @Override
    public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        this.parent.handler.selectedPriceIndex = paramInt;
        Logger.log("ShenZhouFuHandler", "initData()", "selectPrice = " + (String)this.parent.handler.priceList.get(this.parent.handler.selectedPriceIndex));
    }

    @Override
    public final void onNothingSelected(AdapterView paramAdapterView)
    {
        this.parent.handler.selectedPriceIndex = 0;
    }
}
