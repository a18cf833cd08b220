/*
 * Static character tests plus a random string generator, with no shared state. isLegalID checks
 * whether ASCII digits or letters in a string vary, and randomString builds a mixed alphanumeric
 * string from a time-seeded generator.
 */
package util;

import java.util.Random;

public class CheckUtil {
	/**
	 * 判断一个字符是否为汉字
	 */
	public static boolean isChinese(char ch) {
		// Accepts only the basic CJK Unified Ideographs block, U+4E00 through U+9FA5, so other
		// scripts give false.
		if ((int) ch >= 0x4e00 && (int) ch <= 0x9fa5)
			return true;
		return false;
	}

	/**
	 * 判断一个字符是否为数字(包括中文、日文、韩文的数字)
	 */
	public static boolean isNumber(char ch) {
		return Character.isDigit(ch);
	}

	/**
	 * 判断一个字符是否为小写字符
	 */
	public static boolean isEnglishLowerCase(char ch) {
		return Character.isLowerCase(ch);
	}

	/**
	 * 判断一个字符是否为大写字符
	 */
	public static boolean isEnglishUpperCase(char ch) {
		return Character.isUpperCase(ch);
	}

	/**
	 * 验证合法ID
	 * 
	 * @param text
	 * @return true表示是合法的, false表示不是
	 */
	public static final boolean isLegalID(String text) {
		// Scans from the end and returns true as soon as one class (ASCII digits, lowercase or
		// uppercase letters) holds two different characters. Other characters are ignored, so
		// "aaa11" gives false and "ab" gives true; null or empty text gives false.
		boolean result = true;
		if (text == null || text.length() == 0)
			return false;
		int numChar = 0;
		int lowerChar = 0;
		int upperChar = 0;
		char c;
		for (int i = text.length() - 1; i >= 0; i--) {
			c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				// 是数字
				if (numChar == 0) {
					numChar = c;
				} else if (numChar != c) {
					return result;
				}
			} else if (c >= 'a' && c <= 'z') {
				// 是小写字母
				if (lowerChar == 0) {
					lowerChar = c;
				} else if (lowerChar != c) {
					return result;
				}
			} else if (c >= 'A' && c <= 'Z') {
				// 是大写字母
				if (upperChar == 0) {
					upperChar = c;
				} else if (upperChar != c) {
					return result;
				}
			}
		}
		result = false;
		return result;
	}

	public static final String randomString(int len) {
		// The generator is seeded from the clock, so two calls in the same millisecond return the
		// same string.
		Random random = new Random(System.currentTimeMillis());
		StringBuffer buf = new StringBuffer(len);
		int temp;
		for (int i = 0; i < len; i++) {
			// The low four bits pick the class: 0-6 lowercase, 7-14 uppercase, 15 digit. For
			// example, a second draw masked to 30 gives 30 % 26 = 4, which is 'e'.
			switch ((temp = random.nextInt()) & 0x0F) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				temp = (random.nextInt() & 0xFF) % 26 + 'a';
				break;
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
				temp = (random.nextInt() & 0xFF) % 26 + 'A';
				break;
			default:
				temp = (random.nextInt() & 0xFF) % 10 + '0';
				break;
			}
			buf.append((char) temp);
		}
		return buf.toString();
	}
}
