package cn.egame.terminal.alipay;

import android.util.Base64;

/**
 * Stands in for the Alipay SDK's Base64 helper; android.util.Base64 does the work.
 */
public final class Base64Util {
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
