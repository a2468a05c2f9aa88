/*
 * Groups the option enums for a banner: where its indicator sits, which size type it uses and
 * which way it auto-scrolls.
 */
package com.selvanix.music.uikit.banner;

public class BannerConfig {

    public enum IndicatorType {
        INDICATOR_TOP,
        INDICATOR_BOTTOM
    }

    public enum BannerSizeType{
        BANNER_SIZE_16X9,
        BANNER_SIZE_4X3,
        BANNER_SIZE_1X1,
        BANNER_SIZE_CUSTOM
    }

    public enum AutoScrollType {
        SCROLL_TO_LEFT,
        SCROLL_TO_RIGHT,
    }
}
