/*
 * Click handler that keeps a SessionManager, its callback and the begin-session response, so that
 * session start can resume from that same response once the dialog is answered.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.content.DialogInterface;

import com.fentenix.pay.mobile.protocol.response.BeginSessionResponse;

/**
 * Optional update declined: log-in goes on with this client.
 */
final class UpdateCancelListener implements DialogInterface.OnClickListener
{
    final SessionManager manager;
    final SessionManager.SessionCallback callback;
    final BeginSessionResponse response;
    final boolean didInit;

    UpdateCancelListener(SessionManager manager, SessionManager.SessionCallback callback, BeginSessionResponse response, boolean didInit)
    {
        this.manager = manager;
        this.callback = callback;
        this.response = response;
        this.didInit = didInit;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Both arguments are ignored: the response captured at construction goes back to the
        // manager together with the original callback.
        manager.onSessionBegun(response, callback);
    }
}
