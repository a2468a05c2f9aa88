/*
 * A static gate for player logging. A level from 1 to 5 is set when the class loads, from
 * Profile.LOG, and boolean flags derived from that level decide which calls reach the LogProxy
 * delegate. Every output method replaces a null message with an empty string. When its flag is
 * off, the method returns without touching the proxy.
 */
package com.youku.player.util;

import com.youku.nativeplayer.Profile;

public class Logger {

	/**
	 * log级别定义, 非debug状态下始终为1
	 * 1：关闭log
	 * 2：warn, error
	 * 3：warn, error, info
	 * 4：warn, error, info, debug
	 * 5：warn, error, info, debug, verbose
	 */
	public static final String SYSTEM_PROP_KEY_LOG_LEVEL = "debug.aliplayer.loglevel";
	/**
	 * setDebugMode only ever sets this to 1 or 5.
	 */
	public static int LOGLEVEL = 1;

	public static String TAG = "PLAYER";
	public static boolean ERROR = false;
	public static boolean WARN = false;
	public static boolean INFO = false;
	public static boolean DEBUG = false;
	public static boolean VERBOSE = false;

	static {
		
		// Runs once, at class load, so the flags are ready before any logging call.
		setDebugMode(Profile.LOG);

	}

	/**
	 * 获取系统属性，判断是否开启logcat，默认关闭log
	 */
	private static int getLogLevelCode() {
	    // Passes 0 as the fallback for when the system property is not set.
	    return SystemUtils.getInt(SYSTEM_PROP_KEY_LOG_LEVEL, 0);
	}

	public static boolean getDebugMode() {
		// True only when the system property equals exactly 1; this does not read or change
		// LOGLEVEL.
		return getLogLevelCode() == 1;
	}

	public static void setDebugMode(boolean isDebug) {
        if (!isDebug) {
            Logger.LOGLEVEL = 1;
        } else {
            // 非debug状态，强制关闭log，debug状态Logger.LOGLEVEL=1 时关闭log，>=2时分级输出log
            Logger.LOGLEVEL = 5;
        }
		// Each flag turns on above a threshold: level 5 turns all five flags on, and level 1
		// leaves only ERROR on, because ERROR needs just a level above 0.
		Logger.VERBOSE = Logger.LOGLEVEL > 4;
		Logger.DEBUG = Logger.LOGLEVEL > 3;
		Logger.INFO = Logger.LOGLEVEL > 2;
		Logger.WARN = Logger.LOGLEVEL > 1;
		Logger.ERROR = Logger.LOGLEVEL > 0;
	}

    public static void v(String tag, String msg) {
        if (DEBUG)
            LogProxy.getInstance().getProxy().v(tag, msg != null?msg: "");
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (DEBUG)
            LogProxy.getInstance().getProxy().v(tag, msg != null?msg: "", tr);
    }

	public static void v(String msg) {
        if (DEBUG)
            LogProxy.getInstance().getProxy().v(TAG, msg != null?msg: "");
	}

	public static void v(String msg, Throwable tr) {
        if (DEBUG)
            LogProxy.getInstance().getProxy().v(TAG, msg != null?msg: "", tr);
    }
	
    public static void d(String tag, String msg) {
        if (DEBUG)
            LogProxy.getInstance().getProxy().d(tag, msg != null?msg: "");
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (DEBUG)
            LogProxy.getInstance().getProxy().d(tag, msg != null?msg: "", tr);
    }

	public static void d(String msg) {
        if (DEBUG)
            LogProxy.getInstance().getProxy().d(TAG, msg != null?msg: "");
	}

	public static void d(String msg, Throwable tr) {
        if (DEBUG)
            LogProxy.getInstance().getProxy().d(TAG, msg != null?msg: "", tr);
    }
	
    public static void e(String tag, String msg) {
        if (ERROR)
            LogProxy.getInstance().getProxy().e(tag, msg != null?msg: "");
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (ERROR)
            LogProxy.getInstance().getProxy().e(tag, msg != null?msg: "", tr);
    }

	public static void e(String msg) {
        if (ERROR)
            LogProxy.getInstance().getProxy().e(TAG, msg != null?msg: "");
	}

	public static void e(String msg, Throwable tr) {
        if (ERROR)
            LogProxy.getInstance().getProxy().e(TAG, msg != null?msg: "", tr);
    }

	/**
	 * 长日志打点，分段打印
	 * 
	 * @param msg
	 */
	public static void d_long(String tag, String msg) {
		if(!Logger.DEBUG) {
			return;
		}
        // A null msg throws here. Surrounding whitespace is removed before the length is measured.
        msg = msg.trim();
		int index = 0;
		// Splits the message into 4000-character chunks; for example, a 9000-character message is
		// logged at offsets 0, 4000 and 8000 as chunks of 4000, 4000 and 1000 characters.
		int maxLength = 4000;
		String sub;
		while (index < msg.length()) {
			// java的字符不允许指定超过总的长度end
			if (msg.length() <= index + maxLength) {
				sub = msg.substring(index);
			} else {
				sub = msg.substring(index, index + maxLength);
			}

			index += maxLength;
			// Each chunk is trimmed again and goes through d, so it is also subject to the DEBUG
			// flag.
			d(tag, sub.trim());
		}
	}
}
