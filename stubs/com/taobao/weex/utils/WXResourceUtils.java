// Stand-in for the weex SDK's resource helper (com.taobao.weex.utils.WXResourceUtils): only the
// colour parsing that the song cells use to colour the highlighted words of a search result.
package com.taobao.weex.utils;

import android.graphics.Color;

public class WXResourceUtils {

    /** Parses a colour text ("#RGB", "#RRGGBB", "#AARRGGBB" or a colour name); 0 when unreadable. */
    public static int getColor(String color) {
        if (color == null) {
            return 0;
        }
        String c = color.trim();
        if (c.length() == 4 && c.charAt(0) == '#') {
            c = "#" + c.charAt(1) + c.charAt(1) + c.charAt(2) + c.charAt(2) + c.charAt(3) + c.charAt(3);
        }
        try {
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
