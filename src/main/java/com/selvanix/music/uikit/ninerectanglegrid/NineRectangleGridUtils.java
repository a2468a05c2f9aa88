/*
 * Computes the pixel height of the nine-picture grid from picture count, width and item margin by
 * summing cell heights and the gaps between rows.
 */
package com.selvanix.music.uikit.ninerectanglegrid;

public class NineRectangleGridUtils {

    public static int calculateHeight(final int type, final int width, final int itemMargin) {
        int height = width;
        // One, four and nine pictures, and any other count, keep height equal to width. Example
        // with width 300 and margin 10: three pictures give (600-10)/3 = 196, and eight give 186 +
        // 20 + 145 = 351.
        switch (type) {
            case NineRectangleGridType.TWO:
                height = (int) (width * 0.5);
                break;
            case NineRectangleGridType.THREE:
                height = (2 * width - itemMargin) / 3;
                break;
            case NineRectangleGridType.FIVE:
                height = (width - itemMargin) / 2 + itemMargin
                        + (width - itemMargin * 2) / 3;
                break;
            case NineRectangleGridType.SIX:
                height = (width - itemMargin * 2) * 2 / 3
                        + itemMargin;
                break;
            case NineRectangleGridType.SEVEN:
                height = width + itemMargin + (width - itemMargin * 2) / 3;
                break;
            case NineRectangleGridType.EIGHT:
                height = (width - itemMargin * 2) * 2 / 3
                        + itemMargin * 2 + (width - itemMargin) / 2;
                break;
        }
        return height;
    }
}
