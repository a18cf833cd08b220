package com.renvanex.paysdk.mm;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.renvanex.paysdk.common.PaySDKBaseCommon;

import mm.purchasesdk.Purchase;

/**
 * Turns MM's billing code (msg.arg1) into PaySDKBaseCommon.SmsPayResult with payType 0 (PAY_TYPE_MM),
 * like IAPDXAClass's listener; the MM code is passed on as the result code.
 */
public class IAPHandler extends Handler {

    public IAPHandler(Activity activity) {
        // Bound to the main looper, so results reach handleMessage on the UI thread whatever
        // thread MM calls back on.
        super(activity.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        int code = msg.arg1;
        if (code == Purchase.ORDER_OK) {
            PaySDKBaseCommon.getInstance().printLog("用户充值成功，回调服务器");
            // The second argument is the outcome: 0 success, 2 cancelled, and 1 for any other MM
            // code.
            PaySDKBaseCommon.SmsPayResult(0, 0, code, null);
        } else if (code == Purchase.BILL_CANCEL) {
            PaySDKBaseCommon.getInstance().printLog("用户取消充值");
            PaySDKBaseCommon.SmsPayResult(0, 2, code, null);
        } else {
            PaySDKBaseCommon.getInstance().printLog("充值失败，请重试");
            PaySDKBaseCommon.SmsPayResult(0, 1, code, null);
        }
    }
}
