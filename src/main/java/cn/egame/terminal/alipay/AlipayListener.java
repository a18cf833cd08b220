/*
 * Callback for the end of a payment: either a cancel, or a result with a success flag, message, id
 * and amount.
 */
package cn.egame.terminal.alipay;

public interface AlipayListener {													   																   
	void cancel();
	void result(boolean paySuccess, String message, String orderId,
			int amtInYuan);
}
