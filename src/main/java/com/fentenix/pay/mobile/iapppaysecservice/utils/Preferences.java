/*
 * Wraps a SharedPreferences file, named "pay_settings" unless another name is given, and stores
 * every value as a string. Int and boolean keys are converted on the way in and parsed on the way
 * out. Each write commits at once, so the value is on disk when the put returns.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the pay client. Every value is kept as text, so a key may be read back with
 * another type than it was written with.
 */
public final class Preferences
{
    private SharedPreferences prefs;

    public Preferences(Context context)
    {
        this(context, "pay_settings");
    }

    public Preferences(Context context, String name)
    {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final String getString(String key, String defValue)
    {
        return prefs.getString(key, defValue);
    }

    public final void putString(String key, String value)
    {
        prefs.edit().putString(key, value).commit();
    }

    public final int getInt(String key, int defValue)
    {
        try {
            // A stored value that is not a whole number, for example "abc", gives defValue rather
            // than an exception.
            return Integer.parseInt(prefs.getString(key, String.valueOf(defValue)));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public final void putInt(String key, int value)
    {
        putString(key, String.valueOf(value));
    }

    public final boolean getBoolean(String key)
    {
        // Only the exact text "true" reads as true; a missing key or "TRUE" gives false.
        return "true".equals(prefs.getString(key, "false"));
    }

    public final void putBoolean(String key, boolean value)
    {
        putString(key, String.valueOf(value));
    }

    public final void remove(String key)
    {
        prefs.edit().remove(key).commit();
    }

    public final void clear()
    {
        prefs.edit().clear().commit();
    }
}
