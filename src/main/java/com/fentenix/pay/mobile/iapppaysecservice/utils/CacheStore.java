/*
 * A single eagerly created instance holds the key, the IV and userDc in memory, loading them from
 * and writing them to the pay_device preferences. load has to run before the getters return stored
 * values; until then they return empty strings.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/**
 * What the client keeps between runs: the key and IV agreed in the Init exchange and the
 * UserDC (device id|[IMSI|]user credential) that the server hands out at log-in.
 */
public final class CacheStore
{
    private static CacheStore instance = new CacheStore();
    private String key = "";
    private String iv = "";
    private String userDc = "";

    public static CacheStore getInstance()
    {
        return instance;
    }

    public final void load(Context context)
    {
        // Missing entries load as empty strings, replacing whatever was in memory.
        Preferences store = new Preferences(context, "pay_device");
        key = store.getString("key", "");
        iv = store.getString("iv", "");
        userDc = store.getString("user_dc", "");
    }

    public final void setKeys(Context context, String key, String iv)
    {
        this.key = key;
        this.iv = iv;
        Preferences store = new Preferences(context, "pay_device");
        store.putString("key", key);
        store.putString("iv", iv);
    }

    public final String getKey()
    {
        return key;
    }

    public final String getIv()
    {
        return iv;
    }

    public final String getUserDc()
    {
        return userDc;
    }

    /**
     * setUserDc changes memory only; saveUserDc is the call that makes the value survive a
     * restart.
     */
    public final void setUserDc(String userDc)
    {
        this.userDc = userDc;
    }

    public final void saveUserDc(Context context, String userDc)
    {
        this.userDc = userDc;
        new Preferences(context, "pay_device").putString("user_dc", userDc);
    }

    public final void clearUserDc(Context context)
    {
        this.userDc = "";
        // Memory is reset to empty and the stored entry removed, so a later load also gives an
        // empty userDc.
        new Preferences(context, "pay_device").remove("user_dc");
    }
}
