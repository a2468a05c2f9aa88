/*
 * Forwards error messages to TLog.loge, but only while the shared static enabled flag is true;
 * both methods behave the same.
 */
package com.selvanix.music.util;

import com.taobao.tao.log.TLog;

public class Logger2 {

	public static boolean enabled = true;

	public static void logError(String tag, String message) {

		if (enabled) {

			TLog.loge(tag, message);
		}

	}
	
	public static void logErrorTag(String tag, String message) {

		if (enabled) {

			TLog.loge(tag, message);
		}

	}
}
