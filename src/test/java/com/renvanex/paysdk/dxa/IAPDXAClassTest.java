/*
 * Runs the IAPDXAClass pay path after initSDK. It checks that the outcome reaches the listener
 * registered with PaySDKBaseCommon.setSmsPayListener. payDXA returns 1, and before it returns the
 * listener has been called once, with type PAY_TYPE_DX, result PAY_RESULT_FAIL and code 0. The
 * lambda keeps only type, result and code and drops the message.
 */
package com.renvanex.paysdk.dxa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.renvanex.paysdk.common.PaySDKBaseCommon;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** China Telecom SMS pay; example: mvn -B test -Dtest=IAPDXAClassTest */
@RunWith(RobolectricTestRunner.class)
public class IAPDXAClassTest {

	@Test
	public void payDXAEndsUnpaidThroughSmsPayListener() {
		List<int[]> results = new ArrayList<int[]>();
		PaySDKBaseCommon.setSmsPayListener((type, result, code, msg) -> results.add(new int[] { type, result, code }));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		IAPDXAClass.getInstance().initSDK(activity);
		assertEquals(1, IAPDXAClass.getInstance().payDXA("order-1", 5));

		assertEquals(1, results.size());
		assertArrayEquals(new int[] { PaySDKBaseCommon.PAY_TYPE_DX, PaySDKBaseCommon.PAY_RESULT_FAIL, 0 }, results.get(0));
	}
}
