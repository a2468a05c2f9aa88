/*
 * Reports whether the device runs API level 14 or higher.
 */
package com.selvanix.music.util;

import android.os.Build;

public class SdkUtils {

	public static boolean isSdkIcsOrLater(){
		return Build.VERSION.SDK_INT >= 14;
	}
	
}
