package com.selvanix.music.component.biz;

import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.util.ScreenUtil;

public class CardImageSizes {
    /**
     * These values are fixed at class load from the screen width at that moment.
     */
    public static int spacing = ScreenUtil.dp2px(10);
    public static int totalMargin = ScreenUtil.dp2px(20) * 2;
    public static int contentWidth = ScreenUtil.getScreenWidth() - totalMargin;


    public static ImageOptions createThreeColumnImage() {
        int width = (contentWidth - spacing * 2) / 3;
        // Integer division comes first, so the width is floored to a multiple of 100 before
        // scaling: a width of 299 gives a height of 2 * 178 = 356.
        return ImageOptions.ImageOptionsBuilder.of(width, width / 100 * 178).build();
    }

    public static ImageOptions createTwoColumnImage() {
        int width = (contentWidth - spacing) / 2;
        // Likewise width / 155 is floored first, and any width under 155 gives a height of 0.
        return ImageOptions.ImageOptionsBuilder.of(width, width / 155 * 276).build();
    }
}
