/*
 * Builds and shows a non-cancelable AlertDialog with a fixed title and icon, the given message, a
 * sure button that runs the stored listener and a cancel button with no listener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

/**
 * Asks the user to confirm; only the sure button runs the listener.
 */
public final class ConfirmDialog
{
    private Context context;
    private String message;
    private DialogInterface.OnClickListener listener;

    public ConfirmDialog(Context context, String message, DialogInterface.OnClickListener listener)
    {
        this.context = context;
        this.message = message;
        this.listener = listener;
    }

    public final void showDialog()
    {
        // setCancelable(false) keeps back from dismissing it, so the user must pick a button; the
        // negative button's null listener only closes the dialog.
        new AlertDialog.Builder(context).setTitle(ResourceUtil.getString("pay_client_title")).setIcon(ResourceUtil.getDrawable("pay_title_icon"))
                .setMessage(message).setCancelable(false)
                .setPositiveButton(ResourceUtil.getIdentifier(context, "string", "pay_btn_sure"), listener)
                .setNegativeButton(ResourceUtil.getIdentifier(context, "string", "pay_btn_cancel"), null).show();
    }
}
