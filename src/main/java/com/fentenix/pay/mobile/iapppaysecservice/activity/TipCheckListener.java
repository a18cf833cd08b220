/*
 * Saves the tip checkbox state under "tip" and then ends the activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.widget.CheckBox;

final class TipCheckListener implements android.view.View.OnClickListener
{
    final PayActivity activity;
    final CheckBox tipBox;

    TipCheckListener(PayActivity activity, CheckBox tipBox)
    {
        this.activity = activity;
        this.tipBox = tipBox;
    }

    @Override
    public final void onClick(View view)
    {
        if (tipBox.isChecked())
        {
            // Checked stores true and unchecked stores false, so the last tap decides.
            activity.settings.putBoolean("tip", true);
        } else
        {
            activity.settings.putBoolean("tip", false);
        }
        // -1 equals Activity.RESULT_OK, and the activity ends whatever the checkbox state.
        activity.finishWithResult(-1);
    }
}
