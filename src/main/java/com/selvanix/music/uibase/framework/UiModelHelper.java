/*
 * Tests single bits of a ui model int; a model may combine them, so 6 (2 | 4) is both an action
 * bar page and immersive.
 */
package com.selvanix.music.uibase.framework;

/**
 * The bits of a page's ui model (initUiModel): 2 gives it the action bar, 4 makes it immersive
 * (content under a transparent status bar); 0 is a bare page.
 */
public class UiModelHelper {
    public static final int FLAG_ACTION_BAR = 2;
    public static final int FLAG_IMMERSIVE = 4;

    public static boolean hasActionBar(int uiModel) {
        return (uiModel & FLAG_ACTION_BAR) != 0;
    }

    public static boolean isImmersive(int uiModel) {
        return (uiModel & FLAG_IMMERSIVE) != 0;
    }
}
