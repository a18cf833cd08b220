/*
 * Drives PayActivity under Robolectric as a caller would: start builds the launch intent from name
 * and value pairs, then PayRunner taps views by their resource names and reads their texts, with a
 * #n suffix picking the n-th view of a repeated name. Server answers come from the PayService
 * instance, which tests preset with answer before start and tearDown clears. Each test walks one
 * path and checks shown texts, toasts, dialog messages, any SMS sent, and whether the activity
 * finishes with result code 0. Looper time is advanced explicitly to reach timed polls and
 * dialogs.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.service.PayService;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.protocol.model.ConsumeRecord;
import com.fentenix.pay.mobile.protocol.request.AuthRequest;
import com.fentenix.pay.mobile.protocol.request.HistoryRequest;
import com.fentenix.pay.mobile.protocol.request.PayQueryRequest;
import com.fentenix.pay.mobile.protocol.request.PricingRequest;
import com.fentenix.pay.mobile.protocol.request.ShenzhoufuPayRequest;
import com.fentenix.pay.mobile.protocol.response.AuthResponse;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;
import com.fentenix.pay.mobile.protocol.response.HistoryResponse;
import com.fentenix.pay.mobile.protocol.response.PricingResponse;
import com.fentenix.pay.mobile.protocol.response.QueryPayResultResponse;
import com.unionpay.upomp.bypay.activity.SplashActivity;

import host.PayRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The pay screen a caller starts; example: stubs/host/run-pay (README) */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
	/**
	 * Replaced on each start, so a test that starts twice checks only the latest activity.
	 */
	private PayActivity activity;

	@After
	public void tearDown() {
		// The service is reached through getInstance and so outlives one test; every request type
		// a test may preset is reset here so no answer leaks into the next test.
		PayService.getInstance().answer(ShenzhoufuPayRequest.class, null);
		PayService.getInstance().answer(PayQueryRequest.class, null);
		PayService.getInstance().answer(AuthRequest.class, null);
		PayService.getInstance().answer(PricingRequest.class, null);
		PayService.getInstance().answer(HistoryRequest.class, null);
	}

	/** The caller's part: the extras, 10 yuan for ware w1; a null value leaves the extra out. */
	private void start(String price) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
		String[] extras = { "waresid", "w1", "chargepoint", "1", "quantity", "1", "exorderno", "order-1", "price", price,
				"signvalue", "sign", "keyflag", "0" };
		// Pairs are name then value, hence the step of two; a null value skips its extra, which is
		// how start(null) launches with no price. Prices are in hundredths of a yuan: 1000 shows
		// as 10元.
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] != null) {
				intent.putExtra(extras[i], extras[i + 1]);
			}
		}
		activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		// Gives the activity's start-up work time to run before any view is read.
		PayRunner.idle(300);
	}

	private String text(String name) {
		return ((TextView) PayRunner.find(activity, name)).getText().toString();
	}

	private boolean shown(String name) {
		// find throws IllegalStateException for a name with no view, which counts here as not
		// shown.
		try {
			return PayRunner.find(activity, name) != null;
		} catch (IllegalStateException e) {
			return false;
		}
	}

	/** Opens the pay types and taps the one with this name. */
	private void payWith(String type) {
		PayRunner.tap(activity, "more_pay_btn");
		int i = 0;
		// Scans the indexed buttons until the name matches; a type that is not listed ends in
		// find's exception rather than a wrong tap.
		while (!text("pay_btn_text#" + i).equals(type)) {
			i++;
		}
		PayRunner.tap(activity, "pay_btn_text#" + i);
	}

	/** Opens the top-up types (from the main screen, or back from a panel) and taps the one with this name. */
	private void topUpWith(String type) {
		// With no type list on screen, the main screen offers pay_user_charge to open it and a
		// panel offers cancel to go back to it.
		if (!shown("pay_btn_text")) {
			PayRunner.tap(activity, shown("pay_user_charge") ? "pay_user_charge" : "cancel");
		}
		int i = 0;
		while (!text("pay_btn_text#" + i).equals(type)) {
			i++;
		}
		PayRunner.tap(activity, "pay_btn_text#" + i);
	}

	/** The pay or top-up types shown. */
	private List<String> typesShown() {
		List<String> types = new ArrayList<String>();
		// The list size doubles as the next index, so counting stops at the first index with no
		// view.
		while (shown("pay_btn_text#" + types.size())) {
			types.add(text("pay_btn_text#" + types.size()));
		}
		return types;
	}

	/** An online top-up of 20 yuan with this type. */
	private void topUpOnline(String type) {
		topUpWith(type);
		// Each field is tapped before typing so the text goes into it.
		PayRunner.tap(activity, "amount");
		PayRunner.text(activity, "20");
		PayRunner.tap(activity, "submit1");
	}

	/** The number the device sent its last SMS to. */
	private String smsSentTo() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress();
	}

	private String dialogMessage() {
		// String.valueOf turns the shadow's CharSequence into a String for assertEquals.
		return String.valueOf(shadowOf((AlertDialog) PayRunner.dialog()).getMessage());
	}

	/** Back on the main screen, back and the exit dialog's ok end the activity. */
	private void exitWithResult0() {
		// From a sub-screen the back button first returns to the main screen, where the back key
		// asks to exit.
		if (shown("pay_back_btn")) {
			PayRunner.tap(activity, "pay_back_btn");
		}
		PayRunner.back(activity);
		assertEquals("确定退出支付吗？", dialogMessage());
		PayRunner.dialog("ok");
		assertTrue(activity.isFinishing());
		assertEquals(0, shadowOf(activity).getResultCode());
	}

	private void enterCard(String number, String password) {
		PayRunner.tap(activity, "szf_card_no");
		PayRunner.text(activity, number);
		PayRunner.tap(activity, "szf_card_psd");
		PayRunner.text(activity, password);
		PayRunner.tap(activity, "submit");
	}

	@Test
	public void missingOrNonNumericPriceFailsWithResult0() {
		start(null);
		assertTrue(activity.isFinishing());
		assertEquals(0, shadowOf(activity).getResultCode());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

		// The second start replaces activity; a non-numeric price ends the same way as a missing
		// one.
		start("ten");
		assertTrue(activity.isFinishing());
		assertEquals(0, shadowOf(activity).getResultCode());
	}

	@Test
	public void goodExtrasOpenTheMainScreenWithFeePriceAndPayTypes() {
		start("1000");
		// every hex digit of the session's key keys its cipher, not only the first eight
		String key = PayActivity.encryptKey;
		// The ternary picks a digit sure to differ, so the keys differ only in the ninth hex
		// digit, inside the fifth key byte; 0123456789abcdef becomes 0123456709abcdef.
		String firstHalf = key.substring(0, 8) + (key.charAt(8) == '0' ? '8' : '0') + key.substring(9);
		assertNotEquals(DesProxy.encrypt("NOIMSI", key), DesProxy.encrypt("NOIMSI", firstHalf));
		// Price 1000 shows as 10 yuan in both the fee and price views.
		assertEquals("10元", text("tv_fee"));
		assertEquals("10", text("tv_price"));
		assertEquals("0币", text("tv_balance"));
		PayRunner.tap(activity, "more_pay_btn");
		// The pay types are checked by index, so their order is part of the test.
		String[] types = { "支付宝", "神州付", "手机话费", "爱贝币", "游戏点卡", "财付通", "高阳卡", "银联" };
		for (int i = 0; i < types.length; i++) {
			assertEquals(types[i], text("pay_btn_text#" + i));
		}
		assertFalse(activity.isFinishing());
	}

	@Test
	public void coinBalanceIsShortSoTheChargeScreenOpens() {
		start("1000");
		payWith("爱贝币");
		// The default account has balance 0 (0币 on the main screen), so coins cannot pay 10 yuan
		// and the top-up list opens with the amount still needed.
		assertEquals("余额不足，请先充值", ShadowToast.getTextOfLatestToast());
		assertEquals("本次支付还需要10.0元，请选择充值方式:", text("ld_tip"));
		assertEquals("支付宝", text("pay_btn_text"));
		assertEquals("神州付", text("pay_btn_text#1"));
		PayRunner.tap(activity, "cancel");
		exitWithResult0();
	}

	@Test
	public void coinPayWithEnoughBalanceIsRefused() {
		AuthResponse account = new AuthResponse();
		// Balance is in hundredths of a yuan: 2000 is 20 yuan, shown as 200币 at 10 coins per yuan,
		// enough for the 100 coins this price needs.
		account.balance = 2000;
		PayService.getInstance().answer(AuthRequest.class, account);
		start("1000");
		assertEquals("爱贝币支付", text("fast_pay_btn"));
		PayRunner.tap(activity, "fast_pay_btn");
		assertEquals("本次支付100币（1元=10币），确定支付吗？", text("dlg_tip"));
		PayRunner.tap(activity, "dlg_sure");
		assertEquals("billing service not available", ShadowToast.getTextOfLatestToast());
		// The refused pay leaves the balance unchanged.
		assertEquals("200币", text("tv_balance"));
		exitWithResult0();
	}

	@Test
	public void emptyOrWrongCardFieldsStopBeforeTheService() {
		start("1000");
		payWith("神州付");
		// The checks run in order: empty number, empty password, then a number too short; each
		// stops with a toast and the card screen stays.
		PayRunner.tap(activity, "submit");
		assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
		enterCard("1234567890", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		enterCard("123", "12345678");
		assertEquals("卡号长度不对", ShadowToast.getTextOfLatestToast());
		assertTrue(shown("szf_card_no"));
	}

	@Test
	public void gameAndGaoyangCardsRefuseAnEmptyNumberThenAreCheckedAndNeverClear() {
		for (String type : new String[] { "游戏点卡", "高阳卡" }) {
			start("1000");
			payWith(type);
			PayRunner.tap(activity, "submit");
			assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
			enterCard("12345678", "8888");
			// 21 s passes the point where card polling gives up and asks whether to retry, as the
			// card pay test below times it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
			assertEquals("暂未查到支付结果，是否继续查询？", dialogMessage());
		}
	}

	@Test
	public void eachTopUpOpensItsPanelAndAFilledOneEndsUnpaid() {
		start("1000");
		topUpOnline("支付宝");
		// Each online type refuses differently: a toast, a dialog that must be closed with ok
		// before the next tap, or a top-up failure toast.
		assertEquals("支付宝暂不可用，请选择其他方式", ShadowToast.getTextOfLatestToast());

		topUpOnline("财付通");
		assertEquals("Tenpay not available", dialogMessage());
		PayRunner.dialog("ok");

		topUpOnline("银联");
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());

		// These two card types share the card number and password fields and submit with submit2.
		for (String card : new String[] { "神州付", "高阳卡" }) {
			topUpWith(card);
			PayRunner.tap(activity, "submit2");
			assertEquals("请输入卡号", ShadowToast.getTextOfLatestToast());
			PayRunner.tap(activity, "szf_card_no");
			PayRunner.text(activity, "1234567890");
			PayRunner.tap(activity, "szf_card_psd");
			PayRunner.text(activity, "12345678");
			PayRunner.tap(activity, "submit2");
			// After 7 s of idle time the type list must be back on screen.
			PayRunner.idle(7000);
			assertTrue(shown("pay_btn_text"));
		}

		topUpWith("游戏点卡");
		PayRunner.tap(activity, "submit3");
		// Submitting with no denomination is refused first.
		assertEquals("面额格式不对", ShadowToast.getTextOfLatestToast());
		PayRunner.tap(activity, "cardid");
		PayRunner.text(activity, "abc123");
		PayRunner.tap(activity, "cardpsd");
		PayRunner.text(activity, "999");
		PayRunner.tap(activity, "denomination");
		PayRunner.text(activity, "30");
		PayRunner.tap(activity, "submit3");
		// A 30 yuan card shows as 300 coins, 10 per yuan.
		assertEquals("300币", text("total"));
		PayRunner.tap(activity, "submit");
		PayRunner.idle(7000);
		assertTrue(shown("pay_btn_text"));
		PayRunner.tap(activity, "cancel");
		exitWithResult0();
	}

	/** The SMS routes show only with a ready SIM of their operator; each sends its SMS on the device. */
	@Test
	public void smsRoutesShowForTheirOperatorsSimAndSendTheirSms() {
		start("1000");
		PayRunner.tap(activity, "pay_user_charge");
		// No SIM is set yet, so no SMS route is offered for top-up and neither operator-specific
		// route for pay.
		assertFalse(typesShown().contains("手机话费") || typesShown().contains("联通话费") || typesShown().contains("电信话费"));
		PayRunner.tap(activity, "cancel");
		PayRunner.tap(activity, "more_pay_btn");
		assertFalse(typesShown().contains("联通话费") || typesShown().contains("电信话费"));

		// Each sim call sets the SIM the next start sees, so each following start offers a
		// different SMS route.
		PayRunner.sim("460003456789012");
		start("1000");
		PayRunner.tap(activity, "pay_user_charge");
		assertTrue(typesShown().contains("手机话费") && !typesShown().contains("联通话费"));
		topUpWith("手机话费");
		PayRunner.tap(activity, "submit");
		PayRunner.tap(activity, "ld_sure");
		// Confirming brings back the main screen, where pay_user_charge shows.
		assertTrue(shown("pay_user_charge"));

		PayRunner.sim("460013456789012");
		start("1000");
		topUpWith("联通话费");
		PayRunner.tap(activity, "submit");
		PayRunner.tap(activity, "ld_sure");
		assertEquals("10664000", smsSentTo());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertEquals("短信发送失败", dialogMessage());
		PayRunner.dialog("ok");

		// 18 yuan: no Telecom item of that value, so its next one (20) pays and tops up the rest
		PayRunner.sim("460033456789012");
		start("1800");
		payWith("电信话费");
		assertEquals("支付18元，将发送20元短信，余下2元充为20币，确定吗？", dialogMessage());
		PayRunner.dialog("ok");
		PayRunner.tap(activity, "ld_sure");
		assertEquals("10665000", smsSentTo());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertEquals("短信发送失败", dialogMessage());
		PayRunner.dialog("ok");
		// Cleared so the next smsSentTo reads the top-up's own SMS, not the one the pay already
		// sent to the same number.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
		PayRunner.tap(activity, "pay_back_btn");
		// pay_back_btn returns to the main screen, from where topUpWith opens the top-up list.
		topUpWith("电信话费");
		PayRunner.tap(activity, "submit");
		PayRunner.tap(activity, "ld_sure");
		assertEquals("10665000", smsSentTo());
	}

	@Test
	public void smsPayIsRefused() {
		start("1000");
		payWith("手机话费");
		assertEquals("您将支付10元，支付方式：手机话费", text("ld_tip"));
		// Confirming the SMS pay only returns to the main screen; btn_exit then ends the activity
		// without the exit dialog.
		PayRunner.tap(activity, "ld_sure");
		assertTrue(shown("fast_pay_btn"));
		PayRunner.tap(activity, "btn_exit");
		assertTrue(activity.isFinishing());
		assertEquals(0, shadowOf(activity).getResultCode());
	}

	@Test
	public void onlinePayTypesAreRefused() {
		start("1000");
		payWith("支付宝");
		assertEquals("支付宝暂不可用，请选择其他方式", ShadowToast.getTextOfLatestToast());
		PayRunner.tap(activity, "pay_back_btn");
		payWith("财付通");
		assertEquals("Tenpay not available", dialogMessage());
		PayRunner.dialog("ok");
		PayRunner.tap(activity, "pay_back_btn");
		payWith("银联");
		// The last online type hands off to SplashActivity and ends the pay with a failure toast
		// and result 0.
		assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals(0, shadowOf(activity).getResultCode());
	}

	@Test
	public void cardPayQueriesWhileTheCardIsCheckedThenTheRetryIsRefused() {
		start("1000");
		payWith("神州付");
		assertEquals("您将支付10元，支付方式：神州付", text("warn_text"));
		// The second view named text1 holds the amount.
		assertEquals("10元", text("text1#1"));
		enterCard("1234567890", "12345678");
		// four polls 5 s apart, each answered 99, then the retry dialog
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		// At 16 s the retry dialog must not be up: either no alert is shown or its message is
		// another one.
		assertFalse(PayRunner.dialog() instanceof AlertDialog && dialogMessage().startsWith("暂未"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("暂未查到支付结果，是否继续查询？", dialogMessage());
		// Agreeing to keep querying leads, within 6 s more, to the failure toast and the
		// activity's end with result 0.
		PayRunner.dialog("ok");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals(0, shadowOf(activity).getResultCode());
	}

	@Test
	public void aLargerCardConfirmsTheRestAsCoinsThenIsCheckedForItsOrder() {
		start("800");
		payWith("神州付");
		enterCard("1234567890", "12345678");
		// Price 800 is 8 yuan; the 10 yuan card leaves 2 yuan, credited as 20 coins at 10 per
		// yuan.
		assertEquals("卡面额10元，支付8元，余下2元充为20币，确定吗？", dialogMessage());
		PayRunner.dialog("ok");
		PayRunner.idle(1000);
		// the card went with its order's trans id, whose charge is then queried
		assertNotNull(activity.orderId);
	}

	@Test
	public void historyShowsNoRecords() {
		start("1000");
		PayRunner.tap(activity, "tv_username");
		// With no history answer preset the list is empty and its placeholder shows.
		assertEquals("暂无消费记录", text("pay_list_null"));
		PayRunner.tap(activity, "pay_back_btn");
		assertTrue(shown("more_pay_btn"));
	}

	@Test
	public void helpOpensAndCloses() {
		start("1000");
		PayRunner.tap(activity, "btn_help");
		assertTrue(shown("helpinfo_list"));
		assertFalse(shown("btn_help"));
		PayRunner.tap(activity, "pay_back_btn");
		// Leaving help brings the main screen's help button back.
		assertTrue(shown("btn_help"));
	}

	@Test
	public void helpShowsTheServedTopicsAndATappedOnesDetail() {
		start("1000");
		PayRunner.tap(activity, "btn_help");
		String[] topics = { "如何支付？", "什么是爱贝币？", "充值未到账怎么办？", "关于" };
		for (int i = 0; i < topics.length; i++) {
			assertEquals(topics[i], text("tv#" + i));
		}
		// After tapping the first topic, its detail is read at tv#1, the row after it.
		PayRunner.tap(activity, "tv");
		assertEquals("选择支付方式并按提示完成支付，支付结果以查询结果为准。", text("tv#1"));
	}

	@Test
	public void anOffersLinkShowsItsDetailAndAPackagesLinkOpensItsPageAndBuyingItPricesIt() {
		start("1000");
		PayRunner.tap(activity, "act_title");
		assertEquals("首充双倍", text("title"));
		assertEquals("活动期间首次充值爱贝币，赠送同额爱贝币。", text("detail"));
		PayRunner.tap(activity, "view_exitbtn");
		PayRunner.tap(activity, "taocantext");
		WebView page = activity.findViewById(activity.getResources().getIdentifier("id_webview", "id", activity.getPackageName()));
		assertEquals("http://127.0.0.1/taocan/tc1", shadowOf(page).getLastLoadedUrl());
		// Robolectric's WebView loads nothing, so the finished callback is called here by hand
		// with the same URL.
		shadowOf(page).getWebViewClient().onPageFinished(page, "http://127.0.0.1/taocan/tc1");
		PayRunner.tap(activity, "web_view_exitbtn");
		PayRunner.tap(activity, "taocan_btn");
		// Buying the package sets the price shown to 15.
		assertEquals("15", text("tv_price"));
		exitWithResult0();
	}

	@Test
	public void historyListsWhatWasPaid() {
		ConsumeRecord record = new ConsumeRecord();
		// Time is given as digits for year, month, day, hour, minute and second, amount in
		// hundredths of a yuan; the list shows them as a dashed date with colons and as 10元.
		record.time = "20261214093000";
		record.content = "游戏点卡支付";
		record.amount = 1000;
		record.ware = "w1";
		record.wareDetail = "金币";
		record.cp = "掼蛋";
		HistoryResponse history = new HistoryResponse();
		history.records.add(record);
		// Preset before start so the first history request gets this record.
		PayService.getInstance().answer(HistoryRequest.class, history);
		start("1000");
		PayRunner.tap(activity, "tv_username");
		assertEquals("2026-12-14 09:30:00", text("charge_date"));
		assertEquals("游戏点卡支付, 10元", text("charge_content"));
		assertEquals("w1 金币", text("charge_ware"));
		assertFalse(shown("pay_list_null"));
	}

	@Test
	public void nothingToPayShowsItsNoteAndEnds() {
		PricingResponse boughtOut = new PricingResponse();
		// A pricing answer with pricingType 5 replaces the main screen with the note and its
		// single button.
		boughtOut.pricingType = 5;
		PayService.getInstance().answer(PricingRequest.class, boughtOut);
		start("1000");
		assertEquals("您已经买断该业务，本次消费无需再支付！", text("tv_msg"));
		PayRunner.tap(activity, "btn_sure");
		assertTrue(activity.isFinishing());
		assertEquals(0, shadowOf(activity).getResultCode());
	}

	@Test
	public void backAsksBeforeExitingWithResult0() {
		start("1000");
		PayRunner.back(activity);
		// Cancelling the exit dialog keeps the activity running, so the full exit can still be
		// checked afterwards.
		PayRunner.dialog("cancel");
		assertFalse(activity.isFinishing());
		exitWithResult0();
	}

	@Test
	public void noNetworkEndsWithResult0() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the activity shows its no-connection dialog right after start.
		shadowOf(cm).setActiveNetworkInfo(null);
		start("1000");
		assertEquals("网络未连接，请检查网络设置。", dialogMessage());
		PayRunner.dialog("ok");
		assertTrue(activity.isFinishing());
		assertEquals(0, shadowOf(activity).getResultCode());
	}
}
