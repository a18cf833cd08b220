/*
 * Reads configuration strings from a Preferences store and turns them into lists and limits for
 * the pay screens. Price strings are split into lists, wrapped as Denomination objects or parsed
 * for their maximum, and charge item strings become ChargeItem objects that can be looked up by
 * channel and price. One instance is built lazily from the application context and reused; nothing
 * is cached, so each call rereads the preferences.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import android.content.Context;
import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.utils.DateRangeChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay channels' part of the client configuration (stored by the config request):
 * denominations (fen, "#"-separated) of Liandong (liandong_deno), Huajian (huajian_deno),
 * Gaoyang cards (gaoyang_deno, yuan) and Shenzhoufu cards; the Huajian SMS charge items
 * (huajian_charge_num, huajian_charge_1.. as channel:price:number:feeCode:serviceCode);
 * the Tenpay bargainor id.
 */
public final class PayConfigLoader
{
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static PayConfigLoader instance;
    private Preferences prefs;

    private PayConfigLoader(Context context)
    {
        this.prefs = new Preferences(context);
    }

    public static PayConfigLoader getInstance(Context context)
    {
        // The application context is stored so the singleton holds no activity; later calls ignore
        // their context argument.
        if (instance == null)
            instance = new PayConfigLoader(context.getApplicationContext());
        return instance;
    }

    public final ArrayList getPriceList(String key)
    {
        ArrayList list = new ArrayList();
        // An unset key splits into one empty string, and "#10" or "10##20" leave empty pieces; the
        // isEmpty check drops these, so "100#200" gives ["100", "200"] and an unset key gives an
        // empty list.
        for (String price : prefs.getString(key, "").split("#")) {
            if (!TextUtils.isEmpty(price))
                list.add(price);
        }
        return list;
    }

    public final List getDenominations()
    {
        return denominations("liandong_deno");
    }

    public final List getCardTypes(Context context)
    {
        return denominations("huajian_deno");
    }

    public final ArrayList getCardDenominations()
    {
        return getPriceList("gaoyang_deno");
    }

    // Largest Liandong denomination
    public final int getCardMaxAmount()
    {
        // Starts at 0, so with no denominations the result is 0; a non-numeric entry makes
        // parseInt throw NumberFormatException.
        int max = 0;
        for (Object price : getPriceList("liandong_deno"))
            max = Math.max(max, Integer.parseInt((String) price));
        return max;
    }

    // Largest Huajian charge item
    public final int getMaxAmount(Context context)
    {
        int max = 0;
        for (Object item : getChargeItems(context))
            max = Math.max(max, Integer.parseInt(((ChargeItem) item).price));
        return max;
    }

    // A Huajian SMS pay of this amount can be made with one charge item
    public final boolean isAmountSupported(Context context, int amount)
    {
        // Only the largest price is compared. Example: with items priced 100, 200 and 500, an
        // amount of 300 passes because 300 <= 500; with no items the maximum is 0, so only amounts
        // of 0 or less pass.
        return amount <= getMaxAmount(context);
    }

    public final ChargeItem findChargeItem(int price, int channel)
    {
        // getChargeItems never reads its context, so null is passed.
        for (Object o : getChargeItems(null)) {
            ChargeItem item = (ChargeItem) o;
            // The first item matching both channel and price is returned; later duplicates are
            // never reached, and no match gives null.
            if (item.channel == channel && Integer.parseInt(item.price) == price)
                return item;
        }
        return null;
    }

    public final List getChargeItems(Context context)
    {
        ArrayList items = new ArrayList();
        // Items are numbered from 1 up to huajian_charge_num; an unset count of 0 gives an empty
        // list.
        int count = prefs.getInt("huajian_charge_num", 0);
        for (int i = 1; i <= count; i++) {
            String[] parts = prefs.getString("huajian_charge_" + i, "").split(":");
            // An entry without exactly five colon-separated parts is skipped. Example:
            // "2:100:10658:F1:S1" gives channel 2 and price "100"; a non-numeric channel makes
            // parseInt throw.
            if (parts.length == 5)
                items.add(new ChargeItem(Integer.parseInt(parts[0]), parts[1], parts[2], parts[3], parts[4]));
        }
        return items;
    }

    // Unicom SMS pays
    public final DateRangeChecker getPrimaryChecker(Context context)
    {
        // Each call builds a new checker from the current huajian_unicom_fail_* values, which are
        // empty strings when unset.
        return new DateRangeChecker(context, prefs.getString("huajian_unicom_fail_msg", ""), prefs.getString("huajian_unicom_fail_addr", ""));
    }

    // Telecom SMS pays
    public final DateRangeChecker getSecondaryChecker(Context context)
    {
        return new DateRangeChecker(context, prefs.getString("huajian_telecom_fail_msg", ""), prefs.getString("huajian_telecom_fail_addr", ""));
    }

    public final String getTenPayBargainorId()
    {
        return prefs.getString("tenpay_bargainor_id", "");
    }

    /**
     * Wraps each price string from getPriceList in a Denomination, keeping the configured order.
     */
    private List denominations(String key)
    {
        ArrayList list = new ArrayList();
        for (Object price : getPriceList(key))
            list.add(new Denomination((String) price));
        return list;
    }

    public static final class Denomination
    {
        public String value;

        Denomination(String value)
        {
            this.value = value;
        }
    }

    public static final class ChargeItem
    {
        public int channel;
        /**
         * price stays a string; getMaxAmount and findChargeItem parse it on every call.
         */
        public String price;
        public String smsNumber;
        public String feeCode;
        public String serviceCode;

        ChargeItem(int channel, String price, String smsNumber, String feeCode, String serviceCode)
        {
            this.channel = channel;
            this.price = price;
            this.smsNumber = smsNumber;
            this.feeCode = feeCode;
            this.serviceCode = serviceCode;
        }
    }
}
