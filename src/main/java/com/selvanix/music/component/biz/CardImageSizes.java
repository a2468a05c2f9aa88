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
        // Multiplication comes first, so the height keeps the 100:178 ratio
        // for any width: a width of 299 gives a height of 532.
        return ImageOptions.ImageOptionsBuilder.of(width, width * 178 / 100).build();
    }

    public static ImageOptions createTwoColumnImage() {
        int width = (contentWidth - spacing) / 2;
        // Likewise the width is scaled by 276 before dividing by 155.
        return ImageOptions.ImageOptionsBuilder.of(width, width * 276 / 155).build();
    }
}
