/*
 * Wraps the ImageOptions builder so callers get decode options for a fixed size in one static
 * call, with no other builder settings.
 */
package com.selvanix.music.component.helper;

import com.selvanix.music.image.ImageOptions;

/**
 * Shortcut for decode options of a fixed size.
 */
public class ImageOptionsHelper {

    /**
     * Options that decode the image at width x height pixels.
     */
    public static ImageOptions create(int width, int height) {
        return new ImageOptions.ImageOptionsBuilder(height, width).build();
    }
}
