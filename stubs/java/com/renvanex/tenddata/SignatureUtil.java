package com.renvanex.tenddata;

import java.security.MessageDigest;

/**
 * Stand-in for the analytics SDK's request signer that ActionSupport uses: the lower-case hex MD5
 * of the UTF-8 text.
 */
public class SignatureUtil {
	public static String sign(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
