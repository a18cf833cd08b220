/*
 * Turns bytes into lowercase hex, two digits per byte with the high nibble first; an empty array
 * gives an empty string.
 */
package cn.egame.terminal.szpay;

/**
 * 十六进制编码（小写）
 */
public final class HexEncoder {

	public static String encode(byte[] data) {
		StringBuilder hex = new StringBuilder(data.length * 2);
		for (byte b : data) {
			hex.append(Character.forDigit((b >> 4) & 0xF, 16));
			hex.append(Character.forDigit(b & 0xF, 16));
		}
		return hex.toString();
	}
}
