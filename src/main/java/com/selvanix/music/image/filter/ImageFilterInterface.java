/*
 * Contract for a named bitmap filter that returns a filtered bitmap and reports whether it works
 * with Fresco.
 */
package com.selvanix.music.image.filter;

import android.graphics.Bitmap;

public interface ImageFilterInterface {

    String getName();

    Bitmap getFilteredBitmap(Bitmap bitmap);

    boolean supportFresco();
}
