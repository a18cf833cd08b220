package com.fentenix.pay.mobile.iapppaysecservice.utils;

import java.security.SecureRandom;

/**
 * A fresh session key: 8 random bytes as 16 hex digits.
 */
public final class KeyGenerator
{
    public static String generate()
    {
        byte[] bytes = new byte[8];
        new SecureRandom().nextBytes(bytes);
        // Always 16 lowercase hex digits. As a DesProxy key only the first 8 digits are used.
        return DesProxy.toHex(bytes);
    }
}
