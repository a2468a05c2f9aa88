/*
 * A Fresco iterative box-blur postprocessor whose blur radius is 16 by default or given by the
 * caller.
 */
package com.selvanix.music.image.filter.blur;

public class BitmapLruCache extends com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor {

    public BitmapLruCache() {
        super(16);
    }

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }
}
