/*
 * Turns drawee controller callbacks into timing updates. Each callback reads the monotonic clock
 * once and writes the time, controller id and related details into the shared ImagePerfState. It
 * then passes that state to the ImagePerfMonitor with an integer status code. Submission also
 * marks the image visible, while failure and release mark it invisible. These visibility updates
 * go through a separate monitor method, fed by the two helpers at the end.
 */
package com.facebook.drawee.backends.pipeline.info.a;

import android.graphics.drawable.Animatable;

import com.facebook.common.internal.VisibleForTesting;
import com.facebook.common.time.MonotonicClock;
import com.facebook.drawee.backends.pipeline.info.ImagePerfMonitor;
import com.facebook.drawee.backends.pipeline.info.ImagePerfState;
import com.facebook.imagepipeline.image.ImageInfo;

import javax.annotation.Nullable;

/**
 * Class is responsible for recording the time spent in various stages of the image lifecycle.
 */
public class a extends com.facebook.drawee.controller.BaseControllerListener {

  private final MonotonicClock a;
  private final ImagePerfState b;
  private final ImagePerfMonitor c;

  public a(
      MonotonicClock timeSource,
      ImagePerfState perfData,
      ImagePerfMonitor perfListener) {
    this.a = timeSource;
    this.b = perfData;
    this.c = perfListener;
  }

  /* ControllerListener methods */

  @Override
  public void onSubmit(String id, Object callerContext) {
    final long now = a.now();
    b.setControllerSubmitTimeMs(now);
    b.setControllerId(id);
    b.setCallerContext(callerContext);
    c.notifyStatusUpdated(b, 0);
    // Reuses the submit timestamp, so the visibility event time equals the submit time.
    a(now);
  }

  @Override
  public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
    // The untyped image info is cast to ImageInfo; a null value passes through the cast unchanged.
    a(id, (ImageInfo) imageInfo);
  }

  @Override
  public void onFinalImageSet(
      String id,
      @Nullable Object imageInfo,
      @Nullable Animatable animatable) {
    a(id, (ImageInfo) imageInfo, animatable);
  }

  @Override
  public void onFailure(String id, Throwable throwable) {
    final long now = a.now();
    b.setControllerFailureTimeMs(now);
    b.setControllerId(id);
    c.notifyStatusUpdated(b, 5);
    b(now);
  }

  @Override
  public void onRelease(String id) {
    super.onRelease(id);
    final long now = a.now();
    // Compared against 3 and 5, the codes sent by the final-image method and onFailure. A release
    // after either of those skips the cancel report.
    int controllerStatus = b.getImageLoadStatus();
    // only report a release when the final image was not set and the load did not fail
    if(controllerStatus != 3 && controllerStatus != 5) {
      b.setControllerCancelTimeMs(now);
      b.setControllerId(id);
      c.notifyStatusUpdated(b, 4);
    }
    // Invisibility is reported on every release, even when the cancel status above was skipped.
    b(now);
  }

  public void a(String id, @Nullable ImageInfo imageInfo) {
    final long now = a.now();
    b.setControllerIntermediateImageSetTimeMs(now);
    b.setControllerId(id);
    b.setImageInfo(imageInfo);
    c.notifyStatusUpdated(b, 2);
  }

  public void a(
      String id,
      @Nullable ImageInfo imageInfo,
      @Nullable Animatable animatable) {
    final long now = a.now();
    b.setControllerFinalImageSetTimeMs(now);
    // The same timestamp also becomes the request end time, overwriting any earlier end time in
    // the state.
    b.setImageRequestEndTimeMs(now);
    b.setControllerId(id);
    b.setImageInfo(imageInfo);
    c.notifyStatusUpdated(b, 3);
  }

  @VisibleForTesting
  public void a(long time) {
    b.setVisible(true);
    b.setVisibilityEventTimeMs(time);
    // Status 1 here pairs with visible true, and status 2 in the helper below pairs with visible
    // false.
    c.notifyListenersOfVisibilityStateUpdate(b, 1);
  }

  @VisibleForTesting
  private void b(long time) {
    b.setVisible(false);
    b.setInvisibilityEventTimeMs(time);
    c.notifyListenersOfVisibilityStateUpdate(b, 2);
  }
}
