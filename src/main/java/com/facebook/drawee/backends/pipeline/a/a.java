/*
 * Stores every reported origin code, whether or not the load succeeded, and a() renders the latest
 * code as text. The code is 1 before any load.
 */
package com.facebook.drawee.backends.pipeline.a;

import com.facebook.drawee.backends.pipeline.info.ImageOriginListener;
import com.facebook.drawee.backends.pipeline.info.ImageOriginUtils;

/**
 * Keeps the origin of the last loaded image.
 */
public class a implements ImageOriginListener {
  private int a = 1;

  @Override
  public void onImageLoaded(String controllerId, int origin, boolean successful) {
    a = origin;
  }

  public String a() {
    return ImageOriginUtils.toString(a);
  }
}
