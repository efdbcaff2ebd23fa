/*
 * value & (value - 1) clears the lowest set bit: 8 & 7 is 0, while 6 & 5 is 4.
 */
package com.calsano.utils;

public class MathUtils {
	public static boolean isPowerOfTwo(int value) {
		return value != 0 && (value & (value - 1)) == 0;
	}
}
