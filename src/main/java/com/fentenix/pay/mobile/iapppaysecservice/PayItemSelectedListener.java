package com.fentenix.pay.mobile.iapppaysecservice;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin.HanxinHandler;

/**
 * UnionPay (Hanxin) charge of the given trans id; without a suffix its result comes back as
 * request 599.
 */
final class PayItemSelectedListener extends HanxinHandler
{
    final AliChargeResultHandler handler;

    PayItemSelectedListener(AliChargeResultHandler handler, PayActivity activity, String desc, String transId, int amount)
    {
        // Passing null as the suffix makes the result come back as request 599.
        super(activity, desc, transId, null, amount);
        this.handler = handler;
    }
}
