/*
 * Handles the config reply. On success every item of the reply is written to the manager's local
 * cache under its own key. Then the version is saved under CfgVersion and kept on the manager. A
 * failed reply and a cancel change nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.ConfigResponse;

import java.util.Iterator;
import java.util.Map;

/**
 * Stores the settings of a new client configuration and its version.
 */
final class ConfigCallback implements SessionManager.SessionCallback
{
    final SessionManager manager;

    ConfigCallback(SessionManager manager)
    {
        this.manager = manager;
    }

    @Override
    public final void onCancel()
    {
    }

    @Override
    public final void onResult(BaseResponse response)
    {
        if (response.getResultCode() != 0)
            return;
        ConfigResponse config = (ConfigResponse) response;
        Iterator iterator = config.items.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry item = (Map.Entry) iterator.next();
            manager.localCache.putString((String) item.getKey(), (String) item.getValue());
        }
        // Written after the items, so an item keyed CfgVersion in the reply is overwritten by the
        // reply's own version.
        manager.localCache.putString("CfgVersion", config.cfgVersion);
        manager.cfgVersion = config.cfgVersion;
        Logger.log("StartTask", "getConfig()", "config version = " + config.cfgVersion);
    }
}
