/*
 * Wraps EgameFee SMS billing as a lazily created singleton. initSDK stores the activity and builds
 * a result listener that logs each outcome and forwards it to PaySDKBaseCommon.SmsPayResult with
 * channel type 2. initSDK must run before payDXA, because payDXA hands the stored activity and
 * listener to EgameFee.payBySms.
 */
package com.renvanex.paysdk.dxa;

import android.app.Activity;

import cn.egame.terminal.egameforonlinegame.EgameFee;
import cn.egame.terminal.egameforonlinegame.EgameFeeResultListener;

import com.renvanex.paysdk.common.PaySDKBaseCommon;

public class IAPDXAClass {
    private static IAPDXAClass iapInstance = null;
    private Activity thisActivity;
    private EgameFeeResultListener feeResultListener = null;

    private IAPDXAClass() {
    }

    public static IAPDXAClass getInstance() {
        if (iapInstance == null) {
            iapInstance = new IAPDXAClass();
        }
        return iapInstance;
    }

    public void initSDK(Activity context) {
        this.thisActivity = context;
        this.feeResultListener = new EgameFeeResultListener() {
            @Override
            public void egameFeeSucceed(String arg0, int arg1, String arg2) {
                PaySDKBaseCommon.getInstance().printLog("用户充值成功，回调服务器");
                // Results use PAY_RESULT_SUCCESS (0), PAY_RESULT_FAIL (1) and PAY_RESULT_CANCEL
                // (2).
                PaySDKBaseCommon.SmsPayResult(2, 0, 0, null);
            }

            @Override
            public void egameFeeFailed(int FeeFailedCode) {
                PaySDKBaseCommon.getInstance().printLog("充值失败，请重试");
                // FeeFailedCode is not forwarded; the listener always receives code 0.
                PaySDKBaseCommon.SmsPayResult(2, 1, 0, null);
            }

            @Override
            public void egameFeeCancel() {
                PaySDKBaseCommon.getInstance().printLog("用户取消充值");
                PaySDKBaseCommon.SmsPayResult(2, 2, 0, null);
            }
        };
    }

    /**
     * Returns PAY_SUCCESS (1) if payBySms starts without throwing and PAY_FAIL (0) if it throws;
     * the real outcome arrives later through the listener.
     */
    public int payDXA(String orderNo, int payCode) {
        int ret = 1;
        try {
            EgameFee.payBySms(this.thisActivity, payCode, orderNo, false, this.feeResultListener);
        } catch (Exception e) {
            ret = 0;
        }
        return ret;
    }
}
