/*
 * Builds ImageOptions with only a resize width and height set; the arguments come height first,
 * then width.
 */
package com.selvanix.music.component.helper;

import com.selvanix.music.image.ImageOptions;

/**
 * Component用的图片参数
 */
public class ImageRequestFactory {

    public static ImageOptions createImageRequest(int height, int widthOffset) {
        ImageOptions resizeOptions = new ImageOptions();

        resizeOptions.setResizeWidth(widthOffset);
        resizeOptions.setResizeHeight(height);

        return resizeOptions;
    }
}
