/*
 * Enum singleton whose apply passes the same config on to SkinThemeHelper.instance.applyTheme.
 */
package com.selvanix.music.skin;

/**
 * Applies the skin theme to dialogs and other screens that configure it through ISkinThemeConfig.
 */
public enum SkinThemeApplier {
    INSTANCE;

    public void apply(ISkinThemeConfig config) {
        SkinThemeHelper.instance.applyTheme(config);
    }
}
