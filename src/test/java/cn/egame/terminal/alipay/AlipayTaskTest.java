/*
 * Exercises AlipayTask and PayResultHandler under Robolectric. The first test runs the task
 * against the local billing server that EgameBillingServer.start() brings up, and runs the main
 * looper until the Recorder gets a call. The second test feeds PayResultHandler raw result strings
 * directly. For that it installs a freshly generated RSA public key as
 * PartnerConfig.rsaAlipayPublic, so the test can drive signature checking to both pass and fail.
 * Both tests read the outcome from the Recorder's ordered list of calls.
 */
package cn.egame.terminal.alipay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.EgameBillingServer;

/** Alipay against the billing stand-in; example: mvn -B test -Dtest=AlipayTaskTest */
@RunWith(RobolectricTestRunner.class)
public class AlipayTaskTest {

	/**
	 * Records every listener callback as one string, in arrival order, so a single toString
	 * comparison checks both the sequence and the values. result leaves out orderId, so the order
	 * id is never asserted.
	 */
	static class Recorder implements AlipayListener {
		final List<String> calls = new ArrayList<String>();

		@Override
		public void cancel() {
			calls.add("cancel");
		}

		@Override
		public void result(boolean paySuccess, String message, String orderId, int amtInYuan) {
			calls.add(paySuccess + ":" + message + ":" + amtInYuan);
		}
	}

	@Test
	public void alipayEndsUnpaid() throws Exception {
		EgameBillingServer.start();
		Recorder listener = new Recorder();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		new AlipayTask(activity, 11, "user42", 6, "10030302", listener).execute();
		// Up to 1500 rounds of 20 ms, about 30 s. Each round runs queued main-looper work, which
		// is where the task's result reaches the listener. The loop stops at the first recorded
		// call.
		for (int i = 0; i < 1500 && listener.calls.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}

		// The partner id passed to the constructor ends up in the static PartnerConfig.partner.
		assertEquals("10030302", PartnerConfig.partner);
		assertEquals("[false:订单未支付:6]", listener.calls.toString());
	}

	@Test
	public void resultHandlerCancelsOn6001AndRefusesTamperedResults() throws Exception {
		KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
		rsa.initialize(1024);
		KeyPair alipay = rsa.generateKeyPair();
		// The handler verifies results with the key held in this static, so a key pair made here
		// lets the test sign results that the handler accepts.
		PartnerConfig.rsaAlipayPublic = Base64.encodeToString(alipay.getPublic().getEncoded(), Base64.NO_WRAP);
		String content = "partner=\"p\"&out_trade_no=\"T1\"&total_fee=\"6\"&success=\"true\"";
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(alipay.getPrivate());
		signature.update(content.getBytes("UTF-8"));
		String signed = content + "&sign_type=\"RSA\"&sign=\""
				+ Base64.encodeToString(signature.sign(), Base64.NO_WRAP) + "\"";
		Recorder listener = new Recorder();
		AlipayPayment.listener = listener;
		AlipayPayment.amount = 6;
		PayResultHandler handler = new PayResultHandler();

		handler.handleMessage(Message.obtain(null, 1, "resultStatus={6001};memo={};result={}"));
		// The four messages, in order: status 6001 maps to cancel; a signed body whose total_fee
		// was changed after signing fails verification; an empty result body fails; the untouched
		// signed body succeeds. Every failure still reports AlipayPayment.amount, which is 6.
		handler.handleMessage(Message.obtain(null, 1, "resultStatus={9000};memo={};result={"
				+ signed.replace("total_fee=\"6\"", "total_fee=\"600\"") + "}"));
		handler.handleMessage(Message.obtain(null, 1, "resultStatus={9000};memo={};result={}"));
		handler.handleMessage(Message.obtain(null, 1, "resultStatus={9000};memo={};result={" + signed + "}"));

		assertEquals("[cancel, false::6, false::6, true::6]", listener.calls.toString());
	}
}
