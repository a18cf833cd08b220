package com.fentenix.pay.mobile.iapppaysecservice;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * Game card type chosen: its name is shown in the confirmation, its id goes with the charge.
 */
final class GameCardTypeListener implements AdapterView.OnItemSelectedListener
{
    final ChargeUi ui;
    final ArrayList typeIds;
    final ArrayList typeNames;

    GameCardTypeListener(ChargeUi ui, ArrayList typeIds, ArrayList typeNames)
    {
        this.ui = ui;
        this.typeIds = typeIds;
        this.typeNames = typeNames;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        ui.typeIndex = position;
        ui.cardType = (String) typeNames.get(position);
        ui.extraLabel = (String) typeIds.get(position);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent)
    {
    }
}
