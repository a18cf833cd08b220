/*
 * Handles the quick-register reply. On success the returned user id goes to the manager and to its
 * user cache under user_id, and the manager's state becomes 3. User authentication then starts
 * with the same wrapped callback. Failures and cancels go to that callback directly.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.RegisterResponse;

/**
 * Quick registration done: the new user id is kept and logs in (auth type 8).
 */
final class RegisterCallback implements SessionManager.SessionCallback
{
    final SessionManager manager;
    final SessionManager.SessionCallback callback;

    RegisterCallback(SessionManager manager, SessionManager.SessionCallback callback)
    {
        this.manager = manager;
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
        if (response.getResultCode() != 0) {
            callback.onResult(response);
            return;
        }
        Logger.log("StartTask", "userRegisterByFenteNix()", "userRegister success");
        manager.userId = ((RegisterResponse) response).userId;
        manager.userCache.putString("user_id", manager.userId);
        // The state is set before userAuth runs, so the auth step already sees state 3.
        manager.state = 3;
        manager.userAuth(callback);
    }
}
