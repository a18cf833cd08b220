/*
 * Reuses the whole card form and pay request of GamecardPayHandler, with a GaoyangRequest as the
 * request, and replaces only addCardTypes so the types come from a different configuration layout.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.gaoyang;

import android.view.ViewGroup;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.gamecard.GamecardPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Preferences;
import com.fentenix.pay.mobile.protocol.request.GaoyangRequest;

import java.util.ArrayList;

/**
 * Pays the order with a Gaoyang card, as a game card is paid; the card types are the configured gaoyang_cardtype_1..
 * ("id:index:title").
 */
public abstract class GaoyangPayHandler extends GamecardPayHandler
{
    public GaoyangPayHandler(PayActivity activity, ViewGroup container, String productName, GaoyangRequest payInfo)
    {
        super(activity, container, productName, payInfo);
    }

    @Override
    protected void addCardTypes(Preferences prefs, ArrayList ids, ArrayList names)
    {
        // Entries count from 1 to gaoyang_cardnum. The first colon-separated part becomes the id
        // and the third the name, so "7:2:Title" adds id 7 and name Title; entries without exactly
        // three parts are skipped.
        int count = prefs.getInt("gaoyang_cardnum", 0);
        for (int i = 1; i <= count; i++) {
            String[] parts = prefs.getString("gaoyang_cardtype_" + i, "").split(":");
            if (parts.length == 3) {
                ids.add(parts[0]);
                names.add(parts[2]);
            }
        }
    }
}
