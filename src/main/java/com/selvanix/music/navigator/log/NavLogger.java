/*
 * A global switch for navigation logging; log prefixes the tag with "NavLogger:" and passes it to
 * LogTrack as the format string, with pairs as its arguments.
 */
package com.selvanix.music.navigator.log;

import com.selvanix.music.util.logtrack.LogTrack;

public class NavLogger {
	public static boolean enabled = true;

	public static void setEnabled(boolean enabled) {
		NavLogger.enabled = enabled;
	}

	public static void log(String tag, Object... pairs) {
		if (enabled) {
            LogTrack.infoFormat("NavLogger:" + tag, pairs);
		}
	}
}
