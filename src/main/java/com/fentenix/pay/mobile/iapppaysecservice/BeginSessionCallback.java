/*
 * Handles the begin-session reply. A failed reply goes straight to the wrapped callback. A reply
 * carrying an update URL goes to the manager's update dialog. Any other success continues through
 * the manager's onSessionBegun. The didInit flag is only passed on to the dialog, and cancels go
 * to the wrapped callback unchanged.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtil;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.BeginSessionResponse;

/**
 * Session begun: a due client update is offered first, else log-in goes on.
 */
final class BeginSessionCallback implements SessionManager.SessionCallback
{
    final SessionManager manager;
    final boolean didInit;
    final SessionManager.SessionCallback callback;

    BeginSessionCallback(SessionManager manager, boolean didInit, SessionManager.SessionCallback callback)
    {
        this.manager = manager;
        this.didInit = didInit;
        this.callback = callback;
    }

    @Override
    public final void onCancel()
    {
        callback.onCancel();
    }

    @Override
    public final void onResult(BaseResponse response)
    {
        // Any nonzero result code ends here, so the cast below is made only on success.
        if (response.getResultCode() != 0) {
            callback.onResult(response);
            return;
        }
        BeginSessionResponse session = (BeginSessionResponse) response;
        if (!TextUtils.isEmpty(session.getUpdateUrl())) {
            // Forced updates pick the pay_update_force string, all others pay_update_tip.
            int message = ResourceUtil.getIdentifier(manager.activity, "string", session.updateForced ? "pay_update_force" : "pay_update_tip");
            manager.showUpdateDialog(session.getUpdateUrl(), message, session.updateForced, callback, session, didInit);
        } else {
            manager.onSessionBegun(session, callback);
        }
    }
}
