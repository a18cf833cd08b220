package cn.egame.terminal.alipay;

import android.content.Context;
import android.os.Handler;

/**
 * Stands in for Alipay's secure-pay plugin, which cannot be had: it takes the signed order and answers
 * on the handler, as the plugin does, that the order was not paid (resultStatus 4000, nothing signed).
 */
public final class SecurePayer {

	/** True: the answer is on its way to the handler. */
	public boolean pay(String orderInfo, Handler handler, int what, Context context) {
		handler.obtainMessage(what, "resultStatus={4000};memo={订单未支付};result={}").sendToTarget();
		return true;
	}
}
