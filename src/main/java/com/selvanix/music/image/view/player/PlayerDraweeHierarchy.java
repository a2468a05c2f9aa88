/*
 * Supplies the Fresco hierarchy for the player artwork views: one top-level drawable is built
 * once, and after that only its inner image is swapped. Delivered images are rounded and placed in
 * imageParent. Failures and retries place the failure drawable there, and reset puts back a
 * transparent drawable. After each image, failure or retry, the top-level drawable goes to the
 * callback along with the progress and animate flag, while progress updates and controller
 * overlays are ignored.
 */
package com.selvanix.music.image.view.player;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.SettableDraweeHierarchy;

public class PlayerDraweeHierarchy implements SettableDraweeHierarchy {

    /**
     * ColorDrawable(0) is fully transparent; it fills imageParent before any image and again after
     * reset.
     */
    private final Drawable transparentDrawable = new ColorDrawable(0);
    private final Drawable failureDrawable;
    private final ForwardingDrawable imageParent;
    private final ForwardingDrawable topLevelDrawable;
    private final Resources resources;

    private RoundingParams mRoundingParams;

    public interface DrawableCallback {
        void setImage(Drawable drawable, float progress, boolean animate);
    }

    private DrawableCallback mCallback;

    /* package protected */PlayerDraweeHierarchy(GenericDraweeHierarchyBuilder builder, DrawableCallback drawableCallback) {

        resources = builder.getResources();
        this.mRoundingParams = builder.getRoundingParams();

        // A missing failure image falls back to the transparent drawable, so a failed load blanks
        // the picture instead of leaving the old one.
        final Drawable finalFailureImage = builder.getFailureImage() == null ? transparentDrawable : builder.getFailureImage();

        failureDrawable = applyScaleType(finalFailureImage, builder.getFailureImageScaleType());

        // The cast holds with or without a scale type, since applyScaleType returns either this
        // ForwardingDrawable or a ScaleTypeDrawable, which is itself a ForwardingDrawable.
        imageParent = (ForwardingDrawable) applyScaleType(new ForwardingDrawable(transparentDrawable), builder.getActualImageScaleType());

        // Only OVERLAY_COLOR rounding wraps the parent here; BITMAP_ONLY rounding is applied to
        // each image in setImage.
        Drawable roundDrawable = RoundingUtils.roundDrawable(imageParent, mRoundingParams);
        // Gives callers one fixed drawable whose content changes whenever imageParent's child is
        // replaced.
        topLevelDrawable = new ForwardingDrawable(roundDrawable);
        topLevelDrawable.mutate();

        this.mCallback = drawableCallback;

    }

    private void resetToPlaceholder() {
        imageParent.setDrawable(transparentDrawable);
    }

    @Nullable
    private Drawable applyScaleType(@Nullable Drawable drawable, @Nullable ScalingUtils.ScaleType scaleType) {
        return RoundingUtils.applyScaleType(drawable, scaleType);
    }

    @Override
    public Drawable getTopLevelDrawable() {
        return topLevelDrawable;
    }

    @Override
    public void reset() {
        // No callback is made; the cleared content shows through the top-level drawable the view
        // already holds.
        resetToPlaceholder();
    }

    @Override
    public void setImage(Drawable drawable, float v, boolean b) {
        // With BITMAP_ONLY params, a BitmapDrawable becomes a RoundedBitmapDrawable, or the
        // deepest child of a ForwardingDrawable chain is swapped; any other case passes through
        // unchanged.
        Drawable roundDrawable = RoundingUtils.roundDrawable(drawable, mRoundingParams, resources);
        roundDrawable.mutate();
        imageParent.setDrawable(roundDrawable);

        if (mCallback != null) {
            // The callback gets the top-level drawable, not the raw image, so the receiving view
            // shows the whole scaled and rounded chain.
            mCallback.setImage(topLevelDrawable, v, b);
        }
    }

    @Override
    public void setProgress(float v, boolean b) {

    }

    @Override
    public void setFailure(Throwable throwable) {
        if (null != failureDrawable) {
            imageParent.setDrawable(failureDrawable);
            if (mCallback != null) {
                // Failures always report progress 0 with animate true.
                mCallback.setImage(topLevelDrawable, 0, true);
            }
        }
    }

    @Override
    public void setRetry(Throwable throwable) {
        if (null != failureDrawable) {
            imageParent.setDrawable(failureDrawable);
            if (mCallback != null) {
                mCallback.setImage(topLevelDrawable, 0, true);
            }
        }
    }

    @Override
    public void setControllerOverlay(@Nullable Drawable drawable) {

    }

    /**
     * Null stops further notifications; PlayerImageView sets this on attach and clears it on
     * detach.
     */
    public void setCallback(DrawableCallback callback) {
        this.mCallback = callback;
    }
}
