package com.facebook.drawee.backends.pipeline.info.a;

import com.facebook.drawee.backends.pipeline.info.ImageOriginListener;
import com.facebook.drawee.backends.pipeline.info.e;
import com.facebook.drawee.backends.pipeline.info.f;

/**
 * Class is responsible for setting the origin of an image.
 */
public class b implements ImageOriginListener {

  private final f a;
  private final e b;

  public b(
      f perfData,
      e perfListener) {
    this.a = perfData;
    this.b = perfListener;
  }

  @Override
  public void onImageLoaded(String controllerId, int imageOrigin, boolean successful) {
    // The origin is stored before the listener is handed the same data object, so the listener
    // sees the new value.
    a.b(imageOrigin);
    b.a(a, 1);
  }
}
