package com.selvanix.music.uikit.font;

import android.graphics.Typeface;

import com.selvanix.music.uikit.typeface.IconTypefaceProvider;

/**
 * The typefaces the drawing code paints with.
 */
public class TypefaceUtil {

    /**
     * The icon font, or null when the app has none.
     */
    public static Typeface getIconTypeface() {
        return IconTypefaceProvider.getDefaultTypeface();
    }
}
