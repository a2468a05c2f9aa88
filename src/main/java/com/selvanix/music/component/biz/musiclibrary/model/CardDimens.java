/*
 * Derives card sizes once, at class initialization, by scaling a 295-wide design to the screen
 * width minus four dp2px(20) gaps.
 */
package com.selvanix.music.component.biz.musiclibrary.model;

import com.selvanix.music.util.ScreenUtil;

public class CardDimens {

    public static final int availableWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(20) * 4;
    /**
     * Example: a width of 1080 with dp2px(20) at 60 gives 840/295 ≈ 2.85, so layoutWidth is 298.
     */
    public static final float scaleFactor = availableWidth * 1.0f / 295;

    public static int coverHeight = (int)(98 * scaleFactor);
    public static int layoutWidth = (int)(105 * scaleFactor);
    public static int coverWidth = (int)(105 * scaleFactor);
    public static int titleMaxWidth = ScreenUtil.dp2px(50);
    public static int titleOffsetX = (int)(7 * scaleFactor);
    public static int collectCoverWidth = (int)(102 * scaleFactor);
}
