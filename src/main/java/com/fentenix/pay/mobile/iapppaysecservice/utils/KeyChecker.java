package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.text.TextUtils;

/**
 * The key sequence is legal once the Init exchange has left a key and an IV.
 */
public final class KeyChecker
{
    public static boolean isLegal()
    {
        // Both must be non-empty, and null counts as empty.
        return !TextUtils.isEmpty(CacheStore.getInstance().getKey()) && !TextUtils.isEmpty(CacheStore.getInstance().getIv());
    }
}
