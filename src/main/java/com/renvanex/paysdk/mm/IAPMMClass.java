/*
 * Wraps the mm.purchasesdk Purchase billing flow as a lazily created singleton. iapMMInit must run
 * first: it builds an IAPListener around an IAPHandler, stores the shared Purchase instance and
 * initialises it. payMM then places orders through that instance with the same listener.
 * isInitFlag checks a channel string against a fixed list of supported values.
 */
package com.renvanex.paysdk.mm;

import android.app.Activity;
import android.content.Context;

import com.renvanex.paysdk.common.PaySDKBaseCommon;

import java.util.Arrays;

import mm.purchasesdk.Purchase;

public class IAPMMClass {
    private static IAPMMClass iapInstance = null;
    private String[] supportValues = {"60030", "61030"};
    private IAPListener mListener = null;
    public static Purchase purchase = null;

    private IAPMMClass() {
    }

    public static IAPMMClass getInstance() {
        if (iapInstance == null) {
            iapInstance = new IAPMMClass();
        }
        return iapInstance;
    }

    // Returns 0 on success, 1 if setAppInfo failed, 2 if init failed.
    public int iapMMInit(Context context, String APPID, String APPKEY) {
        int ret = 0;
        PaySDKBaseCommon.getInstance().printLog("进入iap初始化");
        // The context is cast to Activity, so passing a plain Context throws ClassCastException
        // here.
        mListener = new IAPListener(context, new IAPHandler((Activity) context));
        purchase = Purchase.getInstance();
        try {
            purchase.setAppInfo(APPID, APPKEY);
        } catch (Exception e1) {
            e1.printStackTrace();
            ret = 1;
        }
        try {
            purchase.init(context, mListener);
        } catch (Exception e) {
            e.printStackTrace();
            // An init failure returns 2 at once and overrides a setAppInfo failure code of 1.
            return 2;
        }
        return ret;
    }

    public String payMM(Context context, String order, int priceCode, String channelId) {
        String strOrderID = null;
        try {
            strOrderID = purchase.order(context, order, priceCode, channelId, false, this.mListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If order throws, the exception is only printed and null is returned.
        return strOrderID;
    }

    public boolean isInitFlag(String nChannels) {
        // This is an exact string match: for example, "60030" is supported but "6003" is not.
        return Arrays.asList(this.supportValues).contains(nChannels);
    }
}
