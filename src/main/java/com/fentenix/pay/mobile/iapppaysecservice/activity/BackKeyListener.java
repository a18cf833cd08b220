package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;

// Handles hardware BACK key events
final class BackKeyListener implements DialogInterface.OnKeyListener
{
    /**
     * Activity that receives the exit confirmation dialog.
     */
    final PayActivity activity;

    BackKeyListener(PayActivity payActivity)
    {
        this.activity = payActivity;
    }

    // Intercepts the BACK key and shows an exit confirmation dialog
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        // 4 is KEYCODE_BACK and 0 is ACTION_DOWN. Only the first press is handled, so the key-up
        // and repeats do not open more dialogs.
        if (keyCode == 4 && event.getRepeatCount() == 0 && event.getAction() == 0) // Detect BACK key press
        {
            // Show confirmation dialog before exiting
            (new AlertDialog.Builder(activity))
                    .setTitle(ResourceUtil.getString("pay_client_title")) // Set dialog title
                    .setIcon(ResourceUtil.getDrawable("pay_title_icon")) // Set dialog icon
                    .setMessage(ResourceUtil.getIdentifier(activity, "string", "pay_is_exit")) // Set dialog message
                    .setCancelable(false) // Not cancelable
                    .setPositiveButton(ResourceUtil.getIdentifier(activity, "string", "pay_btn_sure"), new ExitConfirmListener(this)) // "OK" button
                    .setNegativeButton(ResourceUtil.getIdentifier(activity, "string", "pay_btn_cancel"), new ExitCancelListener(this)) // "Cancel" button
                    .show();

            // Returning true consumes the key, so the dialog is not closed by BACK.
            return true; // Mark the key event as handled
        } else
        {
            return false; // Other keys or state, let Android handle normally
        }
    }
}
