// Stand-in for the screen-casting SDK's string helper.
package com.tmalltv.tv.lib.ali_tvsharelib.all.utils;

public class StrUtil {
    /** Not null and not empty. */
    public static boolean isValidStr(String str) {
        return str != null && str.length() > 0;
    }
}
