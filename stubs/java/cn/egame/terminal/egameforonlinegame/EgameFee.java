package cn.egame.terminal.egameforonlinegame;

import android.app.Activity;

/**
 * Stands in for China Telecom's eGame online-game fee SDK (SMS billing), which cannot be had: no bill
 * SMS can be sent, so every payment fails (unpaid) on the activity's UI thread.
 */
public class EgameFee {
	/** The bill SMS was not sent. */
	public static final int SMS_NOT_SENT = -1;

	public static void payBySms(Activity activity, int payCode, String orderNo, boolean showDialog,
			final EgameFeeResultListener listener) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				listener.egameFeeFailed(SMS_NOT_SENT);
			}
		});
	}
}
