/*
 * Handles a pick in the SMS denomination spinner: the position is stored on the UI, and the
 * option's value, converted by the ratio, is shown with the currency.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigLoader;

/**
 * SMS denomination chosen: its coins are shown and the submit uses it.
 */
final class CancelAndResetListener implements AdapterView.OnItemSelectedListener
{
    final ChargeUi ui;
    final int smsType;
    final String decimal;
    final float ratio;
    final String currency;
    final TextView amountView;

    CancelAndResetListener(ChargeUi ui, int smsType, String decimal, float ratio, String currency, TextView amountView)
    {
        this.ui = ui;
        this.smsType = smsType;
        this.decimal = decimal;
        this.ratio = ratio;
        this.currency = currency;
        this.amountView = amountView;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        ui.selectedIndex = position;
        // smsType 1 reads the alipay option list and any other value reads the tenpay list; the
        // position must lie within that list.
        PayConfigLoader.Denomination option = (PayConfigLoader.Denomination) (smsType == 1 ? ui.alipayOptions : ui.tenpayOptions).get(position);
        // Float division, then the given number of decimals. Value "1000" with ratio 10 and
        // decimal "2" gives format %1.2f of 100.0, which is "100.00" before stripping and the
        // currency suffix.
        amountView.setText(AmountFormatter.stripTrailingZeros(String.format("%1." + decimal + "f", Integer.parseInt(option.value) / ratio)) + currency);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }
}
