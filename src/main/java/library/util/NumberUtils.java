/*
 * Parses decimal integers, hexadecimal integers and decimal floats by scanning one character at a
 * time. The decimal parsers return DEFAULT_INT or DEFAULT_FLOAT for unusable input, so callers
 * must compare against those constants. The hex parser returns 0 instead. No state is shared
 * between methods.
 */
package library.util;

/**
 * number utils
 * 
 */
public class NumberUtils {
	/** default int */
	public static final int DEFAULT_INT = 9999;
	/** default float */
	public static final float DEFAULT_FLOAT = 9999.0f;
	
	/**
	 * get hex int number
	 * 
	 * @param value
	 * @return number
	 */
	public static final int getHexInt(String value) {
		int ret = 0;
		// A null or empty string, a bare sign or prefix, and any non-hex character all yield 0, so
		// a real 0 and bad input look the same.
		if (value == null) { return ret; }		
		final int length = value.length();
		if (length == 0) { return ret; }
		
		boolean isPositive = true;
		int beginIndex = 0;
		if (value.charAt(beginIndex) == '-') {
			isPositive = false;
			beginIndex++;
		}
		// skip the "0x" / "0X" prefix
		if (value.startsWith("0x", beginIndex) || value.startsWith("0X", beginIndex)) {
			beginIndex += 2;
		}		
		if (beginIndex >= length) { return ret; }
		
		for (int i = beginIndex; i < length; i++) {
			char c = value.charAt(i);
			if (c >= 'a' && c <= 'f') {
				// Letter digits map to 10..15. For example, "-0x1F" gives 1, then 1*16+15 = 31,
				// which is negated to -31 at the end.
				ret = ret * 16 + ((c + 10) - 'a');
			} else if (c >= 'A' && c <= 'F') {
				ret = ret * 16 + ((c + 10) - 'A');
			} else if (c >= '0' && c <= '9') {
				ret = ret * 16 + (c - '0');
			} else {
				return 0;
			}
		}
		
		if (isPositive == false) { ret *= -1; }
		
		return ret;
	}
	
	/**
	 * get integer number
	 * 
	 * @param value
	 * @return number
	 */
	public static int getInt(String value) {
		int ret = 0;
		// A '+' or '-' is accepted only at index 0; any later sign or non-digit returns
		// DEFAULT_INT. So "-7" gives -7, while "1-2" gives 9999.
		if (value == null) { return DEFAULT_INT; }		
		final int length = value.length();
		if (length == 0) { return DEFAULT_INT; }
		
		boolean isNegative = false;
		for (int i = 0; i < length; i++) {
			char c = value.charAt(i);
			if (c == '+') {
				if (i != 0) { return DEFAULT_INT; }
			} else if (c == '-') {
				if (i != 0) { return DEFAULT_INT; }
				isNegative = true;				
			} else if (c >= '0' && c <= '9') {
				ret = ret * 10 + (c - '0');
			} else {
				return DEFAULT_INT;
			}
		}
		
		if (isNegative) { ret *= -1; }
		
		return ret;
	}
	
	/**
	 * get float number
	 * 
	 * @param value
	 * @return number
	 */
	public static float getFloat(String value) {
		float ret = 0;
		if (value == null) { return DEFAULT_FLOAT; }		
		final int length = value.length();
		if (length == 0) { return DEFAULT_FLOAT; }
		
		boolean isEncounterPoint = false;
		// Fraction digits are divided by 10, 100, 1000 and so on. For example, "-1.25f" builds 1,
		// adds 0.2 and 0.05, and returns -1.25.
		int denominator = 10;
		boolean isNegative = false;
		for (int i = 0; i < length; i++) {
			char c = value.charAt(i);
			if (c == '+') {
				if (i != 0) { return DEFAULT_FLOAT; }
			} else if (c == '-') {
				if (i != 0) { return DEFAULT_FLOAT; }
				isNegative = true;
			} else if (c == 'f' || c == 'F') {
				// "f" or "F" is only allowed as the last character
				if (i != length - 1) { return DEFAULT_FLOAT; }
			} else if (c == '.') {
				if (isEncounterPoint) { return DEFAULT_FLOAT; }
				isEncounterPoint = true; 
			} else if (c >= '0' && c <= '9') {
				if (isEncounterPoint) {
					ret += (float)(c - '0') / (float)denominator;
					denominator *= 10;
					
					// After the seventh fraction digit the denominator reaches 100000000, so the
					// method returns at once and leaves any remaining characters unread.
					if (denominator >= 100000000) {
						// 소숫점 8자리 이상인 경우 더이상은 무의미
						return isNegative ? -ret : ret;
					}
				} else {
					ret = ret * 10.0f + (c - '0');
				}
			} else {
				return DEFAULT_FLOAT;
			}
		}
		
		if (isNegative) { ret *= -1.0f; }
		
		return ret;
	}
	
}
