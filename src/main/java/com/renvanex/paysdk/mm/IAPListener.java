package com.renvanex.paysdk.mm;

import android.content.Context;

import com.renvanex.paysdk.common.PaySDKBaseCommon;

import mm.purchasesdk.OnPurchaseListener;

/**
 * MM's callback: the init result is logged, a billing result goes to IAPHandler on the UI thread.
 */
public class IAPListener implements OnPurchaseListener {
    private IAPHandler iapHandler;

    /**
     * The context is not kept; only the handler is stored.
     */
    public IAPListener(Context context, IAPHandler iapHandler) {
        this.iapHandler = iapHandler;
    }

    @Override
    public void onInitFinish(int code) {
        PaySDKBaseCommon.getInstance().printLog("MM初始化结果：" + code);
    }

    @Override
    public void onBillingFinish(int code) {
        // The MM code travels in arg1, which IAPHandler reads; what and arg2 are unused.
        iapHandler.obtainMessage(0, code, 0).sendToTarget();
    }
}
