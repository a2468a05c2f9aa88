/*
 * Declares one boolean query on whether the skin background should be applied.
 */
package com.selvanix.music.skin;

public interface ISkinThemeConfig {
    boolean isApplySkinBg();
}
