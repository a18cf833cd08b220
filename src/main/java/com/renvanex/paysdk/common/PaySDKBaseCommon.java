/*
 * Holds the shared payment status codes and one static listener slot. Each carrier class reports
 * its outcome through SmsPayResult, which passes it on to the SmsPayListener that was registered
 * last. The listener must be set with setSmsPayListener before a payment finishes, or the result
 * is silently dropped. Logging goes through printLog on the lazily created singleton and only
 * happens while logFlag is true.
 */
package com.renvanex.paysdk.common;

import android.app.Activity;
import android.util.Log;

public class PaySDKBaseCommon {
    public static final int PAY_FAIL = 0;
    public static final int PAY_RESULT_CANCEL = 2;
    public static final int PAY_RESULT_FAIL = 1;
    public static final int PAY_RESULT_SUCCESS = 0;
    public static final int PAY_SUCCESS = 1;
    public static final int PAY_TYPE_DX = 2;
    public static final int PAY_TYPE_MM = 0;
    public static final int PAY_TYPE_UNKOWN = 3;
    public static final int PAY_TYPE_WO = 1;
    public static final String tag = "BFPaySDK_Demo";
    private static PaySDKBaseCommon payInstance = null;
    public static Activity mActivity = null;
    public static boolean logFlag = true;
    public static int PAY_STATUS = -1;
    private static SmsPayListener smsPayListener = null;

    private PaySDKBaseCommon() {
    }

    public static PaySDKBaseCommon getInstance() {
        if (payInstance == null) {
            payInstance = new PaySDKBaseCommon();
        }
        return payInstance;
    }

    public void printLog(String logStr) {
        if (logFlag) {
            Log.i("BFPaySDK_Demo", logStr);
        }
    }

    /**
     * callBackType names the payment channel; IAPDXAClass passes 2, which matches PAY_TYPE_DX.
     */
    public static void SmsPayResult(int callBackType, int result, int code, String message) {
        if (smsPayListener != null) {
            smsPayListener.SmsPayCallBack(callBackType, result, code, message);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops result forwarding.
     */
    public static void setSmsPayListener(SmsPayListener _listener) {
        smsPayListener = _listener;
    }
}
