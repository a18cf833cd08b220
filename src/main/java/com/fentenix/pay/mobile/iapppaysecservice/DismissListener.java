/*
 * Dialog button handler whose click does nothing itself; it only holds the owner listener it was
 * given.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener
{
    final AliChargeClickListener owner;

    DismissListener(AliChargeClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
    }
}
