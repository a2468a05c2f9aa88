/*
 * Holds one static boolean flag with a getter and setter, plus a null check: checkNotNull(null,
 * null) throws IllegalArgumentException saying entity must not be null!.
 */
package com.selvanix.music.util;

public class StateFlagUtil {
	private static boolean flag = false;

	public static boolean getFlag() {
		return flag;
	}

	public static void setFlag(boolean flag) {
		StateFlagUtil.flag = flag;
	}

	public static void checkNotNull(Object value, String errorMessage) {
		if (value == null) {
			throw new IllegalArgumentException((errorMessage == null ? "entity" : errorMessage) + " must not be null!");
		}
	}
}
