/*
 * Checks the checks EgamePay.pay makes before paying. A failure reaches the listener as the pay
 * code plus an error code. A null listener is reported instead by throwing a RuntimeException
 * whose message is the code.
 */
package cn.egame.terminal.smspay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** eGame SMS pay; example: mvn -B test -Dtest=EgamePayTest */
@RunWith(RobolectricTestRunner.class)
public class EgamePayTest {

	@Test
	public void payFailsWithTheEnvironmentCheckCode() {
		final List<String> failures = new ArrayList<String>();
		EgamePayListener listener = (payCode, errorCode) -> failures.add(payCode + ":" + errorCode);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		EgamePay.pay(activity, "5001", "call", listener); // the app declares no package code
		// A null Activity yields -100, which is distinct from the -101 returned for the missing
		// package code.
		EgamePay.pay(null, "5002", "call", listener);
		try {
			EgamePay.pay(activity, "5003", "call", null);
			fail();
		} catch (RuntimeException e) {
			assertEquals("-201", e.getMessage());
		}

		assertEquals("[5001:-101, 5002:-100]", failures.toString());
	}
}
