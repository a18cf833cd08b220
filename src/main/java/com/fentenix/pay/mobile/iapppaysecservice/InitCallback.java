/*
 * Handles the init reply. On success the two keys from the key set are stored in the CacheStore
 * for the activity, then the manager begins the session with the init flag true. A failure or a
 * cancel goes to the wrapped callback unchanged.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.utils.CacheStore;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * Init key exchange answered: the offered key and IV are kept, then the session begins.
 */
final class InitCallback implements SessionManager.SessionCallback
{
    final SessionManager manager;
    final SessionManager.SessionCallback callback;
    final DesProxy.KeySet keySet;

    InitCallback(SessionManager manager, SessionManager.SessionCallback callback, DesProxy.KeySet keySet)
    {
        this.manager = manager;
        this.callback = callback;
        this.keySet = keySet;
    }

    @Override
    public final void onCancel()
    {
        callback.onCancel();
    }

    @Override
    public final void onResult(BaseResponse response)
    {
        if (response.getResultCode() == 0) {
            // Stored first, so the keys are in place before the session request is started.
            CacheStore.getInstance().setKeys(manager.activity, keySet.keyA(), keySet.keyB());
            manager.beginSession(callback, true);
        } else {
            callback.onResult(response);
        }
    }
}
