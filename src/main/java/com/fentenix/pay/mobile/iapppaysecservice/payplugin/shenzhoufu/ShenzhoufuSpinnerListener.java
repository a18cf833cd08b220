/*
 * Reconfigures the card form when a card type is chosen. The spinner position gives a code from
 * cardTypeCodes, which sets payInfo.cardType and selectedDeno and picks the price list, length
 * limits and regexes for that type. The price spinner is then rebuilt from the new list with a
 * fresh ShenzhoufuPriceListener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.shenzhoufu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigLoader;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

import java.util.Iterator;

final class ShenzhoufuSpinnerListener implements AdapterView.OnItemSelectedListener
{
    final ShenzhoufuHandler handler;

    ShenzhoufuSpinnerListener(ShenzhoufuHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // Positions map straight to codes, since show4 fills cardTypeCodes with 0, 1, 2 and so on.
        handler.payInfo.cardType = ((Integer)handler.cardTypeCodes.get(paramInt)).intValue();
        handler.selectedDeno = (handler.cardTypeCodes.get(paramInt) + "");

        // Only codes 0, 1 and 2 are handled; any other code keeps the price list, limits and
        // regexes of the previous type.
        if (handler.payInfo.cardType == 0)
        {
            handler.priceList = PayConfigLoader.getInstance((Context)handler.activity).getPriceList("shenzhoufu_pay_szx");
            handler.minCardNoLen = 10;
            handler.maxCardNoLen = 17;
            handler.minPwdLen = 8;
            handler.maxPwdLen = 21;
            handler.cardNoRegex = "^[0-9]+$";
            handler.pwdRegex = "^[0-9]+$";
        }
        else if (handler.payInfo.cardType == 1)
        {
            handler.priceList = PayConfigLoader.getInstance((Context)handler.activity).getPriceList("shenzhoufu_pay_unicom");
            handler.minCardNoLen = 15;
            handler.maxCardNoLen = 15;
            handler.minPwdLen = 19;
            handler.maxPwdLen = 19;
            handler.cardNoRegex = "^[0-9]+$";
            handler.pwdRegex = "^[0-9]+$";
        }
        else if (handler.payInfo.cardType == 2)
        {
            handler.priceList = PayConfigLoader.getInstance((Context)handler.activity).getPriceList("shenzhoufu_pay_telecom");
            handler.minCardNoLen = 19;
            handler.maxCardNoLen = 19;
            handler.minPwdLen = 18;
            handler.maxPwdLen = 18;
            // Only this type accepts letters in the card number.
            handler.cardNoRegex = "^[A-Za-z0-9]+$";
            handler.pwdRegex = "^[0-9]+$";
        }
        // The labels are cleared first so they stay parallel to the new priceList.
        handler.denoLabels.clear();
        Iterator localIterator = handler.priceList.iterator();
        while (localIterator.hasNext())
        {
            String money = (String)localIterator.next();
            // Each price is parsed as an integer and divided by 100 with integer division, so
            // "1000" gives "10元" and "1050" also gives "10元".
            String business_price = Integer.parseInt(money) / 100 + "元";
            handler.denoLabels.add(business_price);
        }
        ArrayAdapter localArrayAdapter = new ArrayAdapter(handler.activity, ResourceUtil.getIdentifier(handler.activity, "layout", "pay_spinner_selected_view"), handler.denoLabels);
        localArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        handler.denoSpinner.setAdapter(localArrayAdapter);
        handler.denoSpinner.setOnItemSelectedListener(new ShenzhoufuPriceListener(this));
    }

    @Override
    public final void onNothingSelected(AdapterView paramAdapterView)
    {
    }
}
