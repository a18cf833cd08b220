package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Card type chosen: the entries at its position become the charge's card type and extra label (a Gaoyang card's id and index).
 */
class BPayTask implements AdapterView.OnItemSelectedListener
{
    final ChargeUi ui;
    final ArrayList cardIds;
    final ArrayList cardIndexes;

    /**
     * Both lists are read at the same spinner position. They must be parallel and hold Strings, or
     * get() throws IndexOutOfBoundsException or the cast fails.
     */
    BPayTask(ChargeUi ui, ArrayList cardIds, ArrayList cardIndexes)
    {
        this.ui = ui;
        this.cardIds = cardIds;
        this.cardIndexes = cardIndexes;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        ui.typeIndex = position;
        ui.cardType = (String) cardIds.get(position);
        ui.extraLabel = (String) cardIndexes.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }
}
