/*
 * Holds the SMS billing state in static fields that every caller shares. checkPayEnvironment
 * validates the app configuration and the SIM. On success it sets initOk and simOk and restores
 * the default channel, number and sent-action values. pay checks its arguments and hands the
 * request to a PayRunnable on the UI thread. A failed check is recorded only in errorCode.
 */
package cn.egame.terminal.smspay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 该类提供通过短信计费的接口。
 */
public class EgamePay {

	/**
	 * 短信发送成功。
	 */
	public static final int SMS_SENT_OK = 100;
	/**
	 * 短信发送失败。
	 */
	public static final int SMS_SENT_ERR = 101;
	
	static boolean initOk = false;
	static String imsi;
	static boolean simOk = false;
	protected static boolean SEND_SMS = false;
	
	static AppVerifier appInfo;
	static int errorCode = 0;
 	
	protected static Handler mHandler = new PayHandler();
	
	static String payChannel = "00";
	
	protected static String SMS_NUMBER = "11807115";
	protected static String SENT = "com.egame.smspayforegame.sent";
	

	static long sendTime = 0;  
	static String payMessage = "支付成功";

	/**
	 * 校验应用配置和SIM卡（仅支持中国电信IMSI），失败时记录错误码。
	 */
	static void checkPayEnvironment(Activity activity) {
		// Each failing step stores its own code and stops: -100 for no activity, -101 when no app
		// info can be read, -102 for an empty computed package code, -103 for a mismatched code,
		// and -104 for an unusable SIM.
		if (activity == null) {
			errorCode = -100;
		} else if ((appInfo = AppVerifier.fromActivity(activity)) == null) {
			errorCode = -101;
		} else {
			String code = AppVerifier.computePackageCode(activity.getPackageName());
			if (TextUtils.isEmpty(code)) {
				errorCode = -102;
			} else if (!code.equals(appInfo.packageCode)) {
				errorCode = -103;
			} else if (TextUtils.isEmpty(imsi = ""
					+ ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId())) {
				// A null subscriber ID is concatenated into the text "null", which is not empty,
				// so that case reaches the prefix check below and still ends with -104.
				errorCode = -104;
			} else if (!imsi.startsWith("46003") && !imsi.startsWith("46005")) {
				errorCode = -104;
			} else {
				payChannel = "00";
				SMS_NUMBER = "11807115";
				SENT = "com.egame.smspayforegame.sent";
				initOk = true;
				simOk = true;
			}
		}
	}

	static boolean isAirplaneModeOn(Context context) {
		return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}

	/**
	 * 支付
	 * @param c : 必须是Activity
	 * @param payCode : 计费点
	 * @param listener: 支付的回掉
	 */
	public static void pay(Activity c, String payCode, String callParam, EgamePayListener listener) {
		payMessage = "支付请求发送成功，请稍后在游戏中查询充值结果";
		if(listener == null) {
			// A missing listener cannot receive payFailed, so this case throws instead, with
			// "-201" as the exception message.
			throw new RuntimeException(String.valueOf(-201));
		}
		if(c == null) {
			listener.payFailed(payCode, -100);
			return;
		}
	    c.runOnUiThread(new PayRunnable(c, payCode, listener, callParam));
	}
	
}
