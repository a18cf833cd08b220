/*
 * Holds one public int that callers can read and change in place.
 */
package util;

public class MutableInt {
	public int value = 0;
}
