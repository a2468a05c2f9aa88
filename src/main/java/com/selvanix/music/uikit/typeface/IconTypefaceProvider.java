/*
 * Lazily loads two icon fonts from the app's assets on first request and caches them in static
 * fields. Both getters are synchronized, so concurrent first calls load a font only once.
 */
package com.selvanix.music.uikit.typeface;

import android.content.Context;
import android.graphics.Typeface;

import com.selvanix.music.rtenviroment.EnvHolder;

/**
 * Icon fonts of the icon views, loaded once from the app's assets. A font the assets do not hold
 * gives null, and the views then keep their paint's own typeface.
 */
public class IconTypefaceProvider {

    static final String DEFAULT_FONT = "fonts/iconfont.ttf";
    static final String BLANK_PAGE_FONT = "fonts/iconfont_blank_page.ttf";

    private static Typeface sDefaultTypeface;
    private static Typeface sBlankPageTypeface;
    /**
     * Kept separate from the typeface so that a null result is cached too and the asset is not
     * looked up again, including a null caused by a missing application context.
     */
    private static boolean sDefaultLoaded;
    private static boolean sBlankPageLoaded;

    public static synchronized Typeface getDefaultTypeface() {
        if (!sDefaultLoaded) {
            sDefaultTypeface = load(DEFAULT_FONT);
            sDefaultLoaded = true;
        }
        return sDefaultTypeface;
    }

    public static synchronized Typeface getBlankPageTypeface() {
        if (!sBlankPageLoaded) {
            sBlankPageTypeface = load(BLANK_PAGE_FONT);
            sBlankPageLoaded = true;
        }
        return sBlankPageTypeface;
    }

    private static Typeface load(String assetPath) {
        Context context = EnvHolder.context;
        if (context == null) {
            return null;
        }
        try {
            return Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
