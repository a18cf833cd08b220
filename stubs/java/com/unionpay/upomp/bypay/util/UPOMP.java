package com.unionpay.upomp.bypay.util;

/**
 * Stand-in for UnionPay's UPOMP pay plugin: holds the result XML of the last plugin run
 * (see activity.SplashActivity, which refuses every pay).
 */
public final class UPOMP
{
    private static String payResult = "";

    public static void init()
    {
        payResult = "";
    }

    public static String getPayResult()
    {
        return payResult;
    }

    public static void setPayResult(String result)
    {
        payResult = result;
    }
}
