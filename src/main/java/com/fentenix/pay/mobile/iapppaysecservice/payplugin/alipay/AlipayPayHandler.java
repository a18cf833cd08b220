package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ToastUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

/**
 * Pays or charges through Alipay; onComplete runs once Alipay has taken the order. Alipay's
 * client SDK is not part of this client, so the order cannot be handed over: the user is told
 * to choose another way, and nothing completes.
 */
public abstract class AlipayPayHandler
{
    protected PayActivity activity;
    private AlipayOrder order;
    /**
     * Only picks the log wording, charge or pay.
     */
    private boolean charge;

    public AlipayPayHandler(PayActivity activity, AlipayOrder order, boolean charge)
    {
        this.activity = activity;
        this.order = order;
        this.charge = charge;
    }

    public abstract void onComplete();

    /**
     * Only logs and shows a notice. start never calls onComplete, so the flow ends here until the
     * user picks another way.
     */
    public final void start()
    {
        Logger.log("AlipayHandler", "start()", (charge ? "charge " : "pay ") + order.orderNo + " amount " + order.amount + ": Alipay SDK not available");
        ToastUtil.show(activity, "\u652f\u4ed8\u5b9d\u6682\u4e0d\u53ef\u7528\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u65b9\u5f0f");
    }
}
