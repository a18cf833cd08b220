/*
 * Starts an Alipay payment from static state. startPayment stores the context, ids, amount and
 * listener in static fields, builds and RSA-signs an order string from the PartnerConfig values,
 * and hands it to SecurePayer with a shared handler. The outcome comes back later as a message to
 * PayResultHandler, which reads those same static fields to call the listener and uses
 * dismissProgress to close the dialog opened here. Because this state is static, a second payment
 * started before the first reports back overwrites the first payment's listener and ids.
 */
package cn.egame.terminal.alipay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.net.URLEncoder;

public final class AlipayPayment {
	/**
	 * The no-argument Handler constructor ties this handler to the Looper of the thread that
	 * initializes the class. When that happens through AlipayTask.onPostExecute, it is the UI
	 * thread.
	 */
	private static Handler handler = new PayResultHandler();
	private static ProgressDialog progressDialog = null;
	private static String orderId;
	private static String notifyUrl;
	static String userId;
	static int amount;
	static AlipayListener listener;
	static Context context;
	static String logTag = "";

	/**
	 * 将支付结果状态码转换为提示信息
	 */
	public static String describeStatus(String status) {
		// Codes not listed here return null. PayResultHandler calls this only when the memo in the
		// result is empty.
		String message = null;
		if (status.equals("9000"))
			message = "";
		else if (status.equals("4000"))
			message = "";
		else if (status.equals("4001"))
			message = "数据格式不正确！";
		else if (status.equals("4003"))
			message = "账户已被冻结！";
		else if (status.equals("4004"))
			message = "已解除绑定！";
		else if (status.equals("4005"))
			message = "";
		else if (status.equals("4006"))
			message = "";
		else if (status.equals("4010"))
			message = "";
		else if (status.equals("6000"))
			message = "支付服务正在进行升级操作！";
		else if (status.equals("6001"))
			message = "";
		else if (status.equals("6002"))
			message = "";
		return message;
	}

	/**
	 * PayResultHandler calls this when the result arrives. Clearing the field lets a later payment
	 * open a fresh dialog, and an error from dismissing a detached dialog is only logged.
	 */
	static void dismissProgress() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void startPayment(Context act, String notify_url,
			String userId, int amountInYuan, String orderId,
			AlipayListener listener) {
		context = act;
		AlipayPayment.notifyUrl = notify_url;
		AlipayPayment.userId = userId;
		amount = amountInYuan;
		AlipayPayment.orderId = orderId;
		AlipayPayment.listener = listener;

		AlipayHelper rhc = new AlipayHelper(act);
		// If the plugin is not ready, nothing else happens here and the listener is never called.
		if (rhc.isPluginReady()) {
			String partner = PartnerConfig.partner;
			String seller = PartnerConfig.seller;
			// AlipayTask fills partner and seller from the server response. If either is empty, an
			// alert is shown and no payment starts.
			boolean bInfo = (partner != null && partner.length() > 0)
					&& (seller != null && seller.length() > 0);
			if (!bInfo) {
				AlertDialog.Builder builder = new AlertDialog.Builder(act);
				builder.setTitle("");
				builder.setMessage("缺少partner或者seller，请在src/com/egamewebfee/alipay/PartnerConfig.java中增加。");
				builder.setPositiveButton("", null);
				builder.create().show();

			} else {
				try {
					// 这里应该是从您的服务器获得订单号，商品信息等

					String strOrderInfo = "partner=" + "\"" + PartnerConfig.partner + "\"";
					// Each field is written as key="value" and joined with &. This exact string is
					// what gets signed, so the sign and sign_type fields appended below are not
					// part of the signed text.
					strOrderInfo += "&";
					strOrderInfo += "seller=" + "\"" + PartnerConfig.seller + "\"";
					strOrderInfo += "&";
					strOrderInfo += "out_trade_no=" + "\"" + orderId + "\"";
					strOrderInfo += "&";
					strOrderInfo += "subject=" + "\"" + amountInYuan + "";
					strOrderInfo += "&";
					strOrderInfo += "";
					strOrderInfo += "&";
					strOrderInfo += "total_fee=" + "\"" + amountInYuan + "\"";
					strOrderInfo += "&";
					strOrderInfo += "notify_url=" + "\"" + notify_url + "\"";

					// Signs with the RSA private key that AlipayTask stored in PartnerConfig. The
					// signature is URL-encoded before it is quoted into the final string.
					String signStr = AlipayHelper.sign(strOrderInfo, PartnerConfig.rsaPrivate);

					// 完整的符合支付宝参数规范的订单信息
					final String payInfo = strOrderInfo + "&sign=\""
							+ URLEncoder.encode(signStr) + "\"&sign_type=\""
							+ "RSA" + "\"";

					final SecurePayer alipayPay = new SecurePayer();

					// 调用支付接口
					boolean isEndPay = alipayPay.pay(payInfo, handler, 1, act);
					// The 1 passed to pay is the message code that PayResultHandler handles. When
					// pay returns true, a new progress dialog replaces any old one and stays open
					// until that handler calls dismissProgress.
					if (isEndPay) {
						try {
							if (progressDialog != null) {
								progressDialog.dismiss();
								progressDialog = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						progressDialog = AlipayHelper.showProgress(act, null, "",
								false);
					}
				} catch (Exception e) {
					// Any failure while building, signing or submitting ends in this toast only,
					// and the listener is not told.
					Toast.makeText(act, "调用远程服务失败", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
	}

}
