/*
 * Converts dp to pixels with the system display density, rounding to the nearest pixel: 10 dp at
 * density 1.5 gives 15.5, which becomes 15 px.
 */
package com.selvanix.music.util;

import android.content.res.Resources;

/**
 * Density conversions by the screen's display metrics.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
