/*
 * Computes pixel sizes for component images and cover layouts from the screen width, less a 20dp
 * margin on each side and 10dp gaps between columns. Each factory takes screenContentWidth, splits
 * it into columns and gets the height from a fixed ratio. It wraps the result either in
 * ImageOptions or in CollectCoverParams, and applyPadding copies a params object's padding onto a
 * view. The base sizes are read once, when the class first loads.
 */
package com.selvanix.music.component.biz;

import android.view.ViewGroup;

import com.selvanix.music.component.view.CollectCoverParams;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.util.ScreenUtil;

public class ComponentSizes {
    private static int spacing = ScreenUtil.dp2px(10);
    private static int totalMargin = ScreenUtil.dp2px(20) * 2;
    public static int screenContentWidth = ScreenUtil.getScreenWidth() - totalMargin;
    /**
     * The cast truncates: a 1080 px screen gives 2.88, stored as 2.
     */
    public static int scaleFactor = (int) ((ScreenUtil.getScreenWidth() * 1.0f) / 375f);

    public static ImageOptions createIcon20() {
        return ImageOptions.ImageOptionsBuilder.ofDp(20, 20).build();
    }
    public static ImageOptions createIcon40() {
        return ImageOptions.ImageOptionsBuilder.ofDp(40, 40).build();
    }

    public static ImageOptions createRatio16x9Image() {
        // Float math keeps the 16:9 ratio, so a content width of 1000 px gives a height of 562.
        return ImageOptions.ImageOptionsBuilder.of(screenContentWidth, (int) (screenContentWidth / 320.0f * 180.0f)).disableDownsample().build();
    }

    //    160x90
    public static ImageOptions createTwoColumnCoverImage() {
        // Both the column gap and totalMargin come off screenContentWidth before halving: content
        // 1000, spacing 30, margin 120 gives (1000 - 30 - 120) / 2 = 425.
        int columnContentWidth = (screenContentWidth - spacing - totalMargin) / 2;
        int height = columnContentWidth / 155 * 86;
        // The height keeps 320:180 of the column width, so 425 gives 239.
        return ImageOptions.ImageOptionsBuilder.of(columnContentWidth, (int) (columnContentWidth / 320.0f * 180.0f)).disableDownsample().build();
    }

    public static ImageOptions createThreeColumnSquare() {
        // Two gaps sit between three columns: content 1000, spacing 30 gives 940 / 3 = 313 per
        // square.
        int widthAndHeight = (screenContentWidth - spacing * 2) / 3;
        return ImageOptions.ImageOptionsBuilder.of(widthAndHeight, widthAndHeight).build();
    }
    public static ImageOptions createThreeColumnSquareWithGap() {
        // Like the plain square, but three 6dp gaps are also removed before dividing.
        int widthAndHeight = (screenContentWidth - spacing * 2 - ScreenUtil.dp2px(6) * 3) / 3;
        return ImageOptions.ImageOptionsBuilder.of(widthAndHeight, widthAndHeight).build();
    }

    public static CollectCoverParams createThreeColumnSizeParam() {
        int widthAndHeight = (screenContentWidth - spacing * 2) / 3;
        return new CollectCoverParams(widthAndHeight, widthAndHeight);
    }
    public static CollectCoverParams createThreeColumnSizeParamWithGap() {
        // Same split as the plain three-column params, but three 8dp gaps are also removed.
        int widthAndHeight = (screenContentWidth - spacing * 2 - ScreenUtil.dp2px(8) * 3) / 3;
        return new CollectCoverParams(widthAndHeight, widthAndHeight);
    }

    public static CollectCoverParams createTwoColumnSizeParam() {
        // One gap sits between two columns: (1000 - 30) / 2 = 485.
        int widthAndHeight = (screenContentWidth - spacing) / 2;
        return new CollectCoverParams(widthAndHeight, widthAndHeight);
    }
    public static CollectCoverParams createTwoColumnSizeParamWithGap() {
        int widthAndHeight = (screenContentWidth - spacing - ScreenUtil.dp2px(12) * 2) / 2;
        return new CollectCoverParams(widthAndHeight, widthAndHeight);
    }

    public static ImageOptions createWideImage() {
        int width = screenContentWidth;
        // A 320:220 ratio, so width 1000 gives 687.
        return ImageOptions.ImageOptionsBuilder.of(width, (int) (width / 320.0f * 220.0f)).disableDownsample().build();
    }

    public static ImageOptions createHalfWideImage() {
        int width = (screenContentWidth - spacing) / 2;
        // A 155:125 ratio on a half-width column, so 485 gives 391.
        return ImageOptions.ImageOptionsBuilder.of(width, (int) (width / 155.0f * 125.0f)).disableDownsample().build();
    }

    public static ImageOptions createSmallImage100x60() {
        return ImageOptions.ImageOptionsBuilder.ofDp(100, 60).build();
    }

    public static ImageOptions createBannerImage335() {
        int width = screenContentWidth;
        // A 335:188 ratio, so width 1000 gives 561.
        return ImageOptions.ImageOptionsBuilder.of(width, (int) (width / 335.0f * 188.0f)).disableDownsample().build();
    }

    public static ImageOptions createBannerImageShort() {
        int width = screenContentWidth;
        // A 335:107 ratio, so width 1000 gives 319.
        return ImageOptions.ImageOptionsBuilder.of(width, (int) (width / 335.0f * 107.0f)).disableDownsample().build();
    }

    public static void applyPadding(CollectCoverParams params, ViewGroup viewGroup) {
        // Null params leave the view's padding unchanged; otherwise viewGroup must be non-null.
        if (params != null) {
            viewGroup.setPadding(params.paddingLeft, params.paddingTop, params.paddingRight, params.paddingBottom);
        }
    }

}
