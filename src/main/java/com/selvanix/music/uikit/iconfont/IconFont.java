/*
 * Hands out the icon font by delegating to the shared provider, which loads it once and caches it.
 */
package com.selvanix.music.uikit.iconfont;

import android.graphics.Typeface;

import com.selvanix.music.uikit.typeface.IconTypefaceProvider;

/**
 * The icon font that icon glyphs are drawn in.
 */
public class IconFont {

    /** Null when the app's assets hold no icon font. */
    public static Typeface getTypeface() {
        return IconTypefaceProvider.getDefaultTypeface();
    }
}
