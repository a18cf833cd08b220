/*
 * Thread whose run asks the manager for the client config, so the fetch runs off the thread that
 * starts it.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.protocol.response.BeginSessionResponse;

/**
 * Fetches the newer client configuration the session announced.
 */
final class ConfigUpdateThread extends Thread
{
    final SessionManager manager;
    final BeginSessionResponse response;

    ConfigUpdateThread(SessionManager manager, BeginSessionResponse response)
    {
        this.manager = manager;
        this.response = response;
    }

    @Override
    public final void run()
    {
        manager.getConfig();
    }
}
