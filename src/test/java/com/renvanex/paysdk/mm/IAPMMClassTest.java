/*
 * Covers three things: the IAPMMClass payment flow, the way IAPListener and IAPHandler map billing
 * codes to results, and the init checks. Every test collects results through the static listener
 * set in setUp, each result stored as type, result and code. The full-flow test wires the app's
 * PurchaseService binder into bindService, then initialises and pays. It then launches the
 * BillingLayoutActivity that payMM started and runs the main looper so that the result is
 * delivered.
 */
package com.renvanex.paysdk.mm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.renvanex.paysdk.common.PaySDKBaseCommon;

import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;
import mm.purchasesdk.iapservice.BillingLayoutActivity;
import mm.purchasesdk.iapservice.PurchaseService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** China Mobile MM pay; example: mvn -B test -Dtest=IAPMMClassTest */
@RunWith(RobolectricTestRunner.class)
public class IAPMMClassTest {
	/**
	 * A fresh list for every test, because JUnit creates a new instance for each test method.
	 */
	private final List<int[]> results = new ArrayList<int[]>();
	private Activity activity;

	@Before
	public void setUp() {
		PaySDKBaseCommon.setSmsPayListener((type, result, code, msg) -> results.add(new int[] { type, result, code }));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void payMMEndsUnpaidThroughIAPListenerAndIAPHandler() {
		// the device's part: bindService reaches the app's PurchaseService
		Intent service = new Intent(activity, PurchaseService.class);
		// Robolectric's bindService connects only to a binder registered for the intent. So the
		// service is built here and its binder is registered before init binds to it.
		IBinder binder = Robolectric.buildService(PurchaseService.class, service).create().get().onBind(service);
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(service,
				service.getComponent(), binder);

		assertEquals(0, IAPMMClass.getInstance().iapMMInit(activity, "300008", "app-key"));
		// Work queued by init runs on the main looper and has to finish before payMM is called.
		shadowOf(Looper.getMainLooper()).idle();
		String tradeId = IAPMMClass.getInstance().payMM(activity, "30000800000101", 1, "60030");
		assertNotNull(tradeId);
		Intent billing = shadowOf(activity).getNextStartedActivity();
		assertEquals(BillingLayoutActivity.class.getName(), billing.getComponent().getClassName());
		// Setting up the billing activity finishes the purchase. The result travels through the
		// handler on the main looper, which is why the looper is idled afterwards.
		Robolectric.buildActivity(BillingLayoutActivity.class, billing).setup();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, results.size());
		assertArrayEquals(new int[] { PaySDKBaseCommon.PAY_TYPE_MM, PaySDKBaseCommon.PAY_RESULT_FAIL, Purchase.NOT_PAID },
				results.get(0));
	}

	@Test
	public void billingCodesMapToPayResults() {
		IAPListener listener = new IAPListener(activity, new IAPHandler(activity));
		listener.onBillingFinish(Purchase.ORDER_OK);
		listener.onBillingFinish(Purchase.BILL_CANCEL);
		listener.onBillingFinish(Purchase.NOT_PAID);
		// The listener hands each code to IAPHandler, so nothing reaches the result list until the
		// looper runs. The three results then arrive in call order.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(3, results.size());
		assertEquals(PaySDKBaseCommon.PAY_RESULT_SUCCESS, results.get(0)[1]);
		assertEquals(PaySDKBaseCommon.PAY_RESULT_CANCEL, results.get(1)[1]);
		assertEquals(PaySDKBaseCommon.PAY_RESULT_FAIL, results.get(2)[1]);
	}

	@Test
	public void appInfoAndChannelChecksRefuse() {
		// An empty app key makes init return 2. isInitFlag accepts 60030 and refuses 70027.
		assertEquals(2, IAPMMClass.getInstance().iapMMInit(activity, "300008", ""));
		assertTrue(IAPMMClass.getInstance().isInitFlag("60030"));
		assertFalse(IAPMMClass.getInstance().isInitFlag("70027"));
	}
}
