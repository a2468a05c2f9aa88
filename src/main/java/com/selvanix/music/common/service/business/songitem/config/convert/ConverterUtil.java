/*
 * Turns a configured line limit into TextView settings. Zero or negative removes the limit, 1
 * switches to single-line mode, and a larger value such as 3 caps the lines with single-line mode
 * off.
 */
package com.selvanix.music.common.service.business.songitem.config.convert;

import android.widget.TextView;

public class ConverterUtil {
    public static void applyMaxLines(int maxLine, TextView view) {
        // A null view is ignored.
        if (view != null) {
            if (maxLine <= 0) {
                view.setMaxLines(Integer.MAX_VALUE);
                view.setSingleLine(false);
            } else if (maxLine == 1) {
                view.setMaxLines(1);
                view.setSingleLine(true);
            } else {
                view.setMaxLines(maxLine);
                view.setSingleLine(false);
            }
        }
    }
}
