/*
 * Static wrapper over the skin package's SkinThemeHelper singleton; the full name is written out
 * because both classes share one simple name.
 */
package com.selvanix.music.skin.theme;

import com.selvanix.music.skin.ISkinThemeConfig;

/**
 * Static entry to {@link com.selvanix.music.skin.SkinThemeHelper} for the screens that apply the
 * skin theme to themselves.
 */
public class SkinThemeHelper {

    public static void applyTheme(ISkinThemeConfig config) {
        com.selvanix.music.skin.SkinThemeHelper.instance.applyTheme(config);
    }
}
