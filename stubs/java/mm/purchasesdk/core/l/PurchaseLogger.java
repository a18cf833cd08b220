package mm.purchasesdk.core.l;

import android.util.Log;

/**
 * Stands in for MM core's service-side logger; android.util.Log does the work.
 */
public class PurchaseLogger {
	public static void debug(String tag, String message) {
		Log.d(tag, message);
	}
}
