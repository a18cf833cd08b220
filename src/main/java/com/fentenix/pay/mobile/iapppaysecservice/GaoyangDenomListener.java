/*
 * Handles a pick in the Gaoyang denomination spinner: the picked yuan string is stored on the UI
 * as the card denomination, which GaoyangSubmitListener later reads, and its coin value is shown
 * with the currency.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;

import java.util.ArrayList;

/**
 * Gaoyang card denomination (yuan) chosen: its coins are shown.
 */
final class GaoyangDenomListener implements AdapterView.OnItemSelectedListener
{
    final ChargeUi ui;
    final ArrayList denominations;
    final String decimal;
    final float ratio;
    final String currency;
    final TextView amountView;

    GaoyangDenomListener(ChargeUi ui, ArrayList denominations, String decimal, float ratio, String currency, TextView amountView)
    {
        this.ui = ui;
        this.denominations = denominations;
        this.decimal = decimal;
        this.ratio = ratio;
        this.currency = currency;
        this.amountView = amountView;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // The list holds yuan as strings; a non-numeric entry makes the next parse throw.
        ui.cardDenomination = (String) denominations.get(position);
        int fen = Integer.parseInt(ui.cardDenomination) * 100;
        // Example: "30" gives 3000 fen; ratio 100 and decimal "2" show 30.00 before stripping.
        amountView.setText(AmountFormatter.stripTrailingZeros(String.format("%1." + decimal + "f", fen / ratio)) + currency);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }
}
