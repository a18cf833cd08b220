/*
 * Converts the amount typed into an EditText, read as yuan, into coins and shows the result in a
 * TextView: each edit is multiplied into fen, divided by a fixed ratio, formatted to a set number
 * of decimals and given a currency suffix.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;

/**
 * Shows the coins an online charge of the entered amount (yuan) gives.
 */
final class RetryPayListener implements TextWatcher
{
    final ChargeUi ui;
    final EditText amountEntry;
    /**
     * Fraction digits as a string spliced into the format pattern, so it must hold a non-negative
     * integer.
     */
    final String decimal;
    final float ratio;
    final String currency;
    final TextView amountView;

    RetryPayListener(ChargeUi ui, EditText amountEntry, String decimal, float ratio, String currency, TextView amountView)
    {
        this.ui = ui;
        this.amountEntry = amountEntry;
        this.decimal = decimal;
        this.ratio = ratio;
        this.currency = currency;
        this.amountView = amountView;
    }

    @Override
    public final void afterTextChanged(Editable text)
    {
        try {
            // Empty or non-numeric text makes parseFloat throw, and the catch then blanks the
            // result view.
            float fen = Float.parseFloat(text.toString()) * 100;
            // Example: input 2.5 with ratio 10 and decimal "2" gives 250 fen, formatted as 25.00
            // before stripTrailingZeros.
            amountView.setText(AmountFormatter.stripTrailingZeros(String.format("%1." + decimal + "f", fen / ratio)) + currency);
        } catch (NumberFormatException e) {
            amountView.setText("");
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
    }
}
