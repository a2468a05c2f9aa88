/*
 * Copies each reported origin into the shared ImagePerfState and notifies the ImagePerfMonitor
 * with status 1. The controller id and success flag are ignored, so a failed load still records
 * its origin.
 */
package com.facebook.drawee.backends.pipeline.info.a;

import com.facebook.drawee.backends.pipeline.info.ImageOriginListener;
import com.facebook.drawee.backends.pipeline.info.ImagePerfMonitor;
import com.facebook.drawee.backends.pipeline.info.ImagePerfState;

/**
 * Class is responsible for setting the origin of an image.
 */
public class b implements ImageOriginListener {

  private final ImagePerfState a;
  private final ImagePerfMonitor b;

  public b(
      ImagePerfState perfData,
      ImagePerfMonitor perfListener) {
    this.a = perfData;
    this.b = perfListener;
  }

  @Override
  public void onImageLoaded(String controllerId, int imageOrigin, boolean successful) {
    a.setImageOrigin(imageOrigin);
    b.notifyStatusUpdated(a, 1);
  }
}
