/*
 * Thin wrapper around one GenericDraweeHierarchy built from the given builder. The
 * SettableDraweeHierarchy methods, which the Drawee controller drives while an image loads, and
 * the extra rounding and image setters all forward to it unchanged. Because the generic hierarchy
 * is private, other code can change it only through these calls.
 */
package com.selvanix.music.image.view;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.SettableDraweeHierarchy;

/**
 * Hierarchy of a RemoteImageView: the generic hierarchy built from the view's builder, with the
 * rounding and overlay setters the view changes when the skin or border changes.
 */
public class RemoteImageHierarchy implements SettableDraweeHierarchy {

    private final GenericDraweeHierarchy mHierarchy;

    public RemoteImageHierarchy(GenericDraweeHierarchyBuilder builder) {
        // The builder is read once here; changing it later does not affect this hierarchy.
        mHierarchy = builder.build();
    }

    @Nullable
    public RoundingParams getRoundingParams() {
        return mHierarchy.getRoundingParams();
    }

    public void setRoundingParams(@Nullable RoundingParams roundingParams) {
        mHierarchy.setRoundingParams(roundingParams);
    }

    public void setOverlayImage(@Nullable Drawable drawable) {
        mHierarchy.setOverlayImage(drawable);
    }

    public void setPlaceholderImage(int resourceId) {
        mHierarchy.setPlaceholderImage(resourceId);
    }

    public void setPlaceholderImage(@Nullable Drawable drawable) {
        mHierarchy.setPlaceholderImage(drawable);
    }

    public void setFailureImage(int resourceId) {
        mHierarchy.setFailureImage(resourceId);
    }

    public void setFailureImage(@Nullable Drawable drawable) {
        mHierarchy.setFailureImage(drawable);
    }

    public void setRetryImage(int resourceId) {
        mHierarchy.setRetryImage(resourceId);
    }

    public void setRetryImage(@Nullable Drawable drawable) {
        mHierarchy.setRetryImage(drawable);
    }

    @Override
    public Drawable getTopLevelDrawable() {
        // The drawable the view shows; it stays the same object while the placeholder, image and
        // progress change inside it.
        return mHierarchy.getTopLevelDrawable();
    }

    @Override
    public void reset() {
        // Returns the layers to their initial state, showing the placeholder again.
        mHierarchy.reset();
    }

    @Override
    public void setImage(Drawable drawable, float progress, boolean immediate) {
        // progress runs from 0 to 1; immediate shows the image without fading it in.
        mHierarchy.setImage(drawable, progress, immediate);
    }

    @Override
    public void setProgress(float progress, boolean immediate) {
        mHierarchy.setProgress(progress, immediate);
    }

    @Override
    public void setFailure(Throwable throwable) {
        mHierarchy.setFailure(throwable);
    }

    @Override
    public void setRetry(Throwable throwable) {
        mHierarchy.setRetry(throwable);
    }

    @Override
    public void setControllerOverlay(@Nullable Drawable drawable) {
        mHierarchy.setControllerOverlay(drawable);
    }
}
