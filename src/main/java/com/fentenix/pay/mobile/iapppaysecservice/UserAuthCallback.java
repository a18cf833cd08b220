/*
 * Wraps another SessionCallback: onCancel passes straight through, while onResult first applies a
 * successful authentication to client state and then forwards the same response whether it
 * succeeded or not.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import android.text.TextUtils;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CacheStore;
import com.fentenix.pay.mobile.protocol.response.AuthResponse;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * Logged in: the UserDC is kept, the account name and coin balance go to the pay screen, and
 * the session's result goes to the caller.
 */
final class UserAuthCallback implements SessionManager.SessionCallback
{
    final SessionManager manager;
    final SessionManager.SessionCallback callback;

    UserAuthCallback(SessionManager manager, SessionManager.SessionCallback callback)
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
        // Only result code 0 is read as an AuthResponse; any other code skips straight to
        // forwarding.
        if (response.getResultCode() == 0) {
            AuthResponse auth = (AuthResponse) response;
            // An empty userDc leaves the stored one in place rather than overwriting it with an
            // empty value.
            if (!TextUtils.isEmpty(auth.userDc))
                CacheStore.getInstance().saveUserDc(manager.activity, auth.userDc);
            // isActive and activeText are static, so every PayActivity shows the same account
            // name; a missing name clears the text to an empty string.
            PayActivity.isActive = !TextUtils.isEmpty(auth.userName);
            PayActivity.activeText = PayActivity.isActive ? auth.userName : "";
            manager.activity.setBalance(auth.balance);
        }
        callback.onResult(response);
    }
}
