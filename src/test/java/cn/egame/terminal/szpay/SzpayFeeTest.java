/*
 * Drives the card-payment dialog that SzpayFee.fee opens. It goes through carrier and face-value
 * selection and the input checks, then lets the payment run against the local billing server until
 * the listener reports. The server's resultQueries counter is read before and after, so the test
 * counts only its own result polls. Visibility rules and toasts are asserted in the order a user
 * would meet them.
 */
package cn.egame.terminal.szpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zensatra.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.EgameBillingServer;

/** Phone-card pay against the billing stand-in; example: mvn -B test -Dtest=SzpayFeeTest (about 30 s) */
@RunWith(RobolectricTestRunner.class)
public class SzpayFeeTest {

	@Test
	public void cardPaymentIsCheckedThenEndsUnpaidWhenPollingGivesUp() throws Exception {
		EgameBillingServer server = EgameBillingServer.start();
		// A baseline keeps the later count to this test's own queries, even if earlier work in the
		// process already made some.
		int queriesBefore = server.resultQueries.get();
		final List<String> results = new ArrayList<String>();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		SzpayFee.fee(activity, 11, "user42", 20, "10030302", new SzpayListener() {
			@Override
			public void result(boolean isSuccess, String resultMsg, String gameUserId, int money) {
				results.add(isSuccess + ":" + resultMsg + ":" + gameUserId + ":" + money);
			}

			@Override
			public void cancel() {
				results.add("cancel");
			}
		});
		// The dialog is fetched straight after fee returns, with no looper run in between.
		FeeDialog dialog = (FeeDialog) ShadowDialog.getLatestDialog();
		View confirm = dialog.findViewById(R.id.card_confim);
		// China Mobile first: face values from 20 up
		assertEquals(View.GONE, dialog.findViewById(R.id.card_ten).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.card_fifty).getVisibility());

		dialog.findViewById(R.id.ct_card).performClick();
		assertEquals(CardCarrier.CARD_CHINA_TELECOM, dialog.carrier);
		// Telecom cards have no 500 face value, which China Mobile showed
		assertEquals(View.GONE, dialog.findViewById(R.id.card_five_hundred).getVisibility());
		// Confirm checks the fields in a fixed order: face value, then card number, then password.
		// Each click here stops at the first field still missing and shows that field's toast.
		confirm.performClick();
		assertEquals("请选择充值卡面额", ShadowToast.getTextOfLatestToast());
		dialog.findViewById(R.id.card_fifty).performClick();
		confirm.performClick();
		assertEquals("请输入充值卡号", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.card_number)).setText("1234567890123");
		confirm.performClick();
		assertEquals("请输入充值卡密码", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.card_pwd)).setText("987654");
		confirm.performClick();

		// Up to 3000 rounds of 20 ms, which gives the result polling about 60 s to give up.
		for (int i = 0; i < 3000 && results.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals("[false:充值未到账:user42:20]", results.toString());
		// Exactly ten result queries are made before the payment is reported as not credited, and
		// by then the dialog has been dismissed.
		assertEquals(10, server.resultQueries.get() - queriesBefore);
		assertFalse(dialog.isShowing());
	}
}
