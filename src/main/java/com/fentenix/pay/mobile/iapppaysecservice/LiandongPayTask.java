/*
 * Handles a pick in the Shenzhoufu card-type spinner. It stores the type index, reloads the shared
 * price list from PayConfigLoader for that type and rebuilds the denomination spinner with yuan
 * labels. It also installs a listener that stores the picked denomination's fen amount on the UI
 * and shows its coin value; PayPluginTask later submits that amount.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatter;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigLoader;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

import java.util.ArrayList;

/**
 * Shenzhoufu card type chosen (0 SZX, 1 Unicom, 2 Telecom): its denominations fill the second spinner.
 */
final class LiandongPayTask implements AdapterView.OnItemSelectedListener
{
    final ChargeUi ui;
    final ArrayList prices;
    final Spinner denominationSpinner;
    final String decimal;
    final float ratio;
    final String currency;
    final TextView amountView;

    LiandongPayTask(ChargeUi ui, ArrayList prices, Spinner denominationSpinner, String decimal, float ratio, String currency, TextView amountView)
    {
        this.ui = ui;
        this.prices = prices;
        this.denominationSpinner = denominationSpinner;
        this.decimal = decimal;
        this.ratio = ratio;
        this.currency = currency;
        this.amountView = amountView;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        ui.cardIndex = position;
        String[] keys = { "shenzhoufu_pay_szx", "shenzhoufu_pay_unicom", "shenzhoufu_pay_telecom" };
        // The list is shared with the inner listener, so it is refilled in place rather than
        // replaced.
        prices.clear();
        // Positions past 2 fall back to the telecom key, so an extra type entry cannot index past
        // the array.
        prices.addAll(PayConfigLoader.getInstance(ui.activity).getPriceList(keys[Math.min(position, 2)]));
        ArrayList labels = new ArrayList();
        for (Object price : prices)
            labels.add(Integer.parseInt((String) price) / 100 + "\u5143");
        ArrayAdapter adapter = new ArrayAdapter(ui.activity, ResourceUtil.getIdentifier(ui.activity, "layout", "pay_spinner_selected_view"), labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        denominationSpinner.setAdapter(adapter);
        denominationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id)
            {
                ui.denominationIndex = index;
                // Stored in fen; PayPluginTask sends nothing while this stays zero or below.
                ui.amountCents = Integer.parseInt((String) prices.get(index));
                // Example: 5000 fen with ratio 100 and decimal "0" shows 50.
                amountView.setText(AmountFormatter.stripTrailingZeros(String.format("%1." + decimal + "f", ui.amountCents / ratio)) + currency);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }
}
