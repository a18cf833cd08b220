/*
 * Receives the result string that SecurePayer posts under code 1, extracts the status and memo,
 * and reports to the listener stored in AlipayPayment's statics. The report is a failure if
 * ResultChecker returns 1, success only for status 9000, a cancel for 6001, and a failure
 * otherwise.
 */
package cn.egame.terminal.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

final class PayResultHandler extends Handler {

	@Override
	public final void handleMessage(Message msg) {
		try {
			String result = (String) msg.obj;

			switch (msg.what) {
			case 1:
				AlipayPayment.dismissProgress();
				Log.d(AlipayPayment.logTag, result);

				try {
					// Example: "resultStatus={6001};memo={};result={}" gives status 6001 and an
					// empty memo, so describeStatus supplies the memo. If a marker is missing,
					// indexOf returns -1, substring throws, and the raw result is shown in a
					// toast.
					int beginPos = result.indexOf("memo={");
					int endPos = result.indexOf("};result=");
					String memo = result.substring(beginPos + "memo={".length(),
							endPos);

					beginPos = result.indexOf("resultStatus={");
					endPos = result.indexOf("};memo=");
					String status = result.substring(
							beginPos + "resultStatus={".length(), endPos);

					// 优先从接口返回的显示信息
					if (TextUtils.isEmpty(memo)) {
						memo = AlipayPayment.describeStatus(status);
					}
					// 如果结果被修改，则非法操作
					ResultChecker rohc = new ResultChecker(
							result);
					if (rohc.check() == 1) {
						AlipayPayment.listener.result(false, memo,
								AlipayPayment.userId, AlipayPayment.amount);

					} else {
						// 只有9000代表状态支付成功，其他皆非。
						if (status.equals("9000")) {
							AlipayPayment.listener.result(true, memo,
									AlipayPayment.userId, AlipayPayment.amount);
						} else {
							if (status.equals("6001")) {
								AlipayPayment.listener.cancel();
							} else {
								AlipayPayment.listener.result(false, memo,
										AlipayPayment.userId, AlipayPayment.amount);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(AlipayPayment.context, result,
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
