package mm.purchasesdk.core.log;

import android.util.Log;

/**
 * Stands in for MM's client-side logger; android.util.Log does the work.
 */
public class PurchaseLogger {
	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
