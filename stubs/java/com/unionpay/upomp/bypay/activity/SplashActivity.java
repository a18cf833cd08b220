package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;

import com.unionpay.upomp.bypay.util.UPOMP;

/**
 * Stand-in for UnionPay's UPOMP pay plugin screen (started with the order XML): the plugin
 * cannot be had, so it refuses the order at once and returns.
 */
public class SplashActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        UPOMP.setPayResult("<upomp><respCode>9999</respCode><respDesc>UnionPay plugin not available</respDesc></upomp>");
        setResult(RESULT_CANCELED);
        finish();
    }
}
