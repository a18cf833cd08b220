package mm.purchasesdk.core.l;

import android.os.Message;
import android.os.Messenger;

/**
 * Stands in for MM core's message logging helpers: each line names the caller last set.
 */
public class PurchaseUtil {
	private static String callerInfo;

	public static void setCallerInfo(String info) {
		callerInfo = info;
	}

	public static void logMessage(Message msg) {
		PurchaseLogger.debug("PurchaseUtil", callerInfo + " what=" + msg.what + " arg2=" + msg.arg2);
	}

	public static void logMessenger(Messenger messenger) {
		PurchaseLogger.debug("PurchaseUtil", callerInfo + " replyTo=" + messenger);
	}
}
