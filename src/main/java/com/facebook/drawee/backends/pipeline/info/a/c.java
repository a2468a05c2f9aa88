/*
 * Records image-request timing into an ImagePerfState. The start callback stamps the start time
 * and stores the request, caller context, request id and prefetch flag. Success, failure and
 * cancellation each stamp the end time from the same clock. No monitor is notified here; the
 * values stay in the state for later reads.
 */
package com.facebook.drawee.backends.pipeline.info.a;

import com.facebook.common.time.MonotonicClock;
import com.facebook.drawee.backends.pipeline.info.ImagePerfState;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Request listener to record the rough image load times.
 */
public class c extends com.facebook.imagepipeline.listener.BaseRequestListener {

  private final MonotonicClock a;
  private final ImagePerfState b;

  public c(MonotonicClock clock, ImagePerfState perfData) {
    this.a = clock;
    this.b = perfData;
  }

  @Override
  public void onRequestStart(
      ImageRequest request,
      Object callerContext,
      String requestId,
      boolean isPrefetch) {
    b.setImageRequestStartTimeMs(a.now());
    b.setImageRequest(request);
    b.setCallerContext(callerContext);
    b.setRequestId(requestId);
    b.setPrefetch(isPrefetch);
  }

  @Override
  public void onRequestSuccess(
      ImageRequest request,
      String requestId,
      boolean isPrefetch) {
    b.setImageRequestEndTimeMs(a.now());
    b.setImageRequest(request);
    b.setRequestId(requestId);
    b.setPrefetch(isPrefetch);
  }

  @Override
  public void onRequestFailure(
      ImageRequest request,
      String requestId,
      Throwable throwable,
      boolean isPrefetch) {
    // The failure's throwable is not stored, so a failed request looks like a successful one apart
    // from whatever other listeners record.
    b.setImageRequestEndTimeMs(a.now());
    b.setImageRequest(request);
    b.setRequestId(requestId);
    b.setPrefetch(isPrefetch);
  }

  @Override
  public void onRequestCancellation(String requestId) {
    // Only the request id arrives here, so the stored request and prefetch flag keep their values
    // from the start callback.
    b.setImageRequestEndTimeMs(a.now());
    b.setRequestId(requestId);
  }
}
