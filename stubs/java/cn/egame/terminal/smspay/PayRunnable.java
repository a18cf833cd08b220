package cn.egame.terminal.smspay;

import android.app.Activity;

/**
 * Stands in for the eGame SMS pay SDK's pay step: runs EgamePay's environment check and reports its
 * error code; past the check it would send the bill SMS, which cannot be had here, so the payment fails
 * with SMS_SENT_ERR.
 */
final class PayRunnable implements Runnable {
	private Activity activity;
	private String payCode;
	private EgamePayListener listener;

	PayRunnable(Activity activity, String payCode, EgamePayListener listener, String callParam) {
		this.activity = activity;
		this.payCode = payCode;
		this.listener = listener;
	}

	@Override
	public void run() {
		EgamePay.checkPayEnvironment(activity);
		listener.payFailed(payCode, EgamePay.initOk ? EgamePay.SMS_SENT_ERR : EgamePay.errorCode);
	}
}
