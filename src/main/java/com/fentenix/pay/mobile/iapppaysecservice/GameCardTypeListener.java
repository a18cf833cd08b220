package com.fentenix.pay.mobile.iapppaysecservice;

import java.util.ArrayList;

/**
 * Game card type chosen: its name is shown in the confirmation, its id goes with the charge.
 */
final class GameCardTypeListener extends BPayTask
{
    GameCardTypeListener(ChargeUi ui, ArrayList typeIds, ArrayList typeNames)
    {
        // The arguments are swapped on purpose: type names land in cardType and type ids land in
        // extraLabel.
        super(ui, typeNames, typeIds);
    }
}
