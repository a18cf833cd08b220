package com.unionpay.upomp.bypay.util;

/**
 * Stand-in for UnionPay's UPOMP plugin helper: the calling app's package.
 */
public final class Utils
{
    private static String packageName;

    public static void setPackageName(String name)
    {
        packageName = name;
    }
}
