/*
 * Adds only a public constructor. Note the argument order, height before width, which is passed
 * straight to the nested builder.
 */
package com.selvanix.music.image;

/**
 * {@link ImageOptions.ImageOptionsBuilder} under the top-level name some callers import; its
 * static size presets (small, medium, large, of...) are the nested builder's.
 */
public class ImageOptionsBuilder extends ImageOptions.ImageOptionsBuilder {

    public ImageOptionsBuilder(int resizeHeight, int resizeWidth) {
        super(resizeHeight, resizeWidth);
    }
}
