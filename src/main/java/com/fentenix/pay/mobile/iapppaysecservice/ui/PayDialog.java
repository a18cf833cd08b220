package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Dialog without a title bar; the caller sets the whole content view.
 */
public class PayDialog extends Dialog
{
    public PayDialog(Context context)
    {
        super(context);
        // This must come before any content is set, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
