/*
 * Shows remote artwork through Fresco by hosting a DraweeHolder inside a plain ImageView instead
 * of a DraweeView. init builds a PlayerDraweeHierarchy from the XML attributes and shows its
 * top-level drawable once. loadImage then installs a new controller, and its results update that
 * drawable in place. The hierarchy calls back into setImage, which forwards the drawable to
 * mDrawableCallback, as set by PlayerImageSwitcher. Window attach and detach events are passed to
 * the holder; detaching clears the hierarchy's callback and attaching restores it.
 */
package com.selvanix.music.image.view.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.selvanix.music.analytics.TrackerManager;
import com.selvanix.music.image.ImageOptions;
import com.selvanix.music.image.ImageRequestFactory;
import com.selvanix.music.image.ImageResources;

import java.util.Properties;

public class PlayerImageView extends ImageView implements PlayerDraweeHierarchy.DrawableCallback {

    /**
     * Guards init so the holder and hierarchy are built only once per view.
     */
    private boolean mInitialised = false;
    /**
     * Every scale type below starts from this value and no attribute changes it, so every image is
     * center-cropped.
     */
    private static final ScalingUtils.ScaleType DEFAULT_SCALE_TYPE = ScalingUtils.ScaleType.CENTER_CROP;
    private boolean mRoundAsCircle = false;
    private DraweeHolder<PlayerDraweeHierarchy> mDraweeHolder;

    public PlayerImageView(Context context) {
        super(context);
        init(context, null);
    }

    public PlayerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlayerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PlayerImageView(Context context, AttributeSet attrs, int defStyleAttr,
                           int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        if (mInitialised) {
            return;
        }

        mInitialised = true;

        mDraweeHolder = DraweeHolder.create(inflateHierarchy(context, attrs), context);
        // The hierarchy's top-level drawable is set once; later loads change its contents rather
        // than the view's drawable.
        super.setImageDrawable(mDraweeHolder.getTopLevelDrawable());
    }

    private PlayerDraweeHierarchy inflateHierarchy(Context context, @Nullable AttributeSet attrs) {
        Resources resources = context.getResources();
        // Zero means no drawable. Without attrs both stay 0, the builder gets no placeholder or
        // failure image, and the hierarchy falls back to transparent.
        int emptyDrawable = 0;
        int errorDrawable = 0;

        ScalingUtils.ScaleType defaultImageScaleType = DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType emptyImageScaleType = DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType errorImageScaleType = DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType defaultImageBorderScaleType = DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType backgroundImageScaleType = DEFAULT_SCALE_TYPE;

        mRoundAsCircle = false;
        int cornerRadius = 0;
        // All four corners default to rounded, so a radius alone rounds every corner.
        boolean topLeftRounded = true;
        boolean topRightRounded = true;
        boolean bottomRightRounded = true;
        boolean bottomLeftRounded = true;

        if (null != attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, ImageResources.Styleable.RemoteImageView, 0,
                    ImageResources.Style.RemoteImageView_Default);
            try {
                a.getResourceId(
                        ImageResources.Styleable.RemoteImageView_default_drawable, ImageResources.Drawables.default_cover);
                emptyDrawable = a.getResourceId(
                        ImageResources.Styleable.RemoteImageView_empty_drawable, ImageResources.Drawables.default_cover);
                errorDrawable = a.getResourceId(
                        ImageResources.Styleable.RemoteImageView_error_drawable, ImageResources.Drawables.default_cover);

                mRoundAsCircle = a.getBoolean(
                        ImageResources.Styleable.RemoteImageView_cutRound, mRoundAsCircle);
                // The default radius of 0 leaves the corners square unless cutRound asks for a
                // circle.
                cornerRadius = a.getDimensionPixelSize(ImageResources.Styleable.RemoteImageView_cutRoundRadius, 0);
                topLeftRounded = a.getBoolean(ImageResources.Styleable.RemoteImageView_cutRoundTopLeft, true);
                topRightRounded = a.getBoolean(ImageResources.Styleable.RemoteImageView_cutRoundTopRight, true);
                bottomRightRounded = a.getBoolean(ImageResources.Styleable.RemoteImageView_cutRoundBottomRight, true);
                bottomLeftRounded = a.getBoolean(ImageResources.Styleable.RemoteImageView_cutRoundBottomLeft, true);

            } finally {
                // Recycling in finally returns the TypedArray even if a lookup throws.
                a.recycle();
            }
        }

        com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(resources);
        builder.setFadeDuration(0);

        try {
            // Set resource ids are positive; 0 skips the image.
            if (emptyDrawable > 0) {
                builder.setPlaceholderImage(resources.getDrawable(emptyDrawable), emptyImageScaleType);
            }
            if (errorDrawable > 0) {
                builder.setFailureImage(resources.getDrawable(errorDrawable), errorImageScaleType);
            }
        } catch (OutOfMemoryError error) {
            Properties properties = new Properties();
            properties.setProperty("method", "inflateHierarchy");
            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                properties.setProperty("msg", error.getMessage());
            }
            TrackerManager.Ext.commitEvent("oom", properties);
        }

        builder.setActualImageScaleType(backgroundImageScaleType);

        // Without a circle or a positive radius, no RoundingParams are set, and the hierarchy's
        // rounding calls leave drawables unchanged for null params.
        if (mRoundAsCircle || cornerRadius > 0) {
            RoundingParams roundingParams = new RoundingParams();

            roundingParams.setRoundAsCircle(mRoundAsCircle);

            if (cornerRadius > 0) {
                // Example: a radius of 24 with only the top corners enabled gives radii 24, 24, 0,
                // 0 in top-left, top-right, bottom-right, bottom-left order, rounding only the top
                // edge.
                roundingParams.setCornersRadii(topLeftRounded ? cornerRadius : 0f, topRightRounded ? cornerRadius : 0f,
                        bottomRightRounded ? cornerRadius : 0f, bottomLeftRounded ? cornerRadius : 0f);
            }

            builder.setRoundingParams(roundingParams);
        }

        // From the builder, the hierarchy takes the resources, the rounding params, the failure
        // image with its scale type and the actual-image scale type; this view becomes its first
        // callback.
        return new PlayerDraweeHierarchy(builder, this);
    }

    /**
     * Receives each drawable the hierarchy reports; when null, the image still changes inside the
     * hierarchy but no one is notified.
     */
    private PlayerDraweeHierarchy.DrawableCallback mDrawableCallback;

    public void setDrawableCallback(PlayerDraweeHierarchy.DrawableCallback drawableCallback) {
        this.mDrawableCallback = drawableCallback;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The holder's detach takes the controller off the hierarchy; clearing the hierarchy
        // callback stops setImage forwarding until the view is reattached.
        mDraweeHolder.onDetach();
        mDraweeHolder.getHierarchy().setCallback(null);
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        // A temporary detach gets the same treatment as a full detach, and onFinishTemporaryDetach
        // undoes it the same way onAttachedToWindow does.
        mDraweeHolder.onDetach();
        mDraweeHolder.getHierarchy().setCallback(null);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDraweeHolder.onAttach();
        // Re-registers this view, undoing the null set on detach.
        mDraweeHolder.getHierarchy().setCallback(this);
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        mDraweeHolder.onAttach();
        mDraweeHolder.getHierarchy().setCallback(this);
    }

    @Override
    public void setImage(Drawable drawable, float progress, boolean animate) {
        // Forwards the hierarchy's top-level drawable unchanged; the receiver decides where it is
        // shown.
        if (null != mDrawableCallback) {
            mDrawableCallback.setImage(drawable, progress, animate);
        }
    }

    public DraweeController getController() {
        return mDraweeHolder.getController();
    }

    public void loadImage(String url, ImageOptions options) {
        if (options == null) {
            options = new ImageOptions();
        }
        // Example: progressive options give a single request. Otherwise the array holds lowRequest
        // built from the options as given, then highRequest built with progressive on, then, if
        // fallback options exist, a third request built from those.
        boolean isProgressive = options.isProgressive();
        ImageRequest highRequest;
        ImageRequest lowRequest = ImageRequestFactory.create(url, options);
        ImageRequest[] fetchRequest;
        if (isProgressive) {
            fetchRequest = new ImageRequest[1];
            fetchRequest[0] = lowRequest;
        } else {
            // The flag is switched on only to build highRequest and is then restored, so the
            // caller's options come back as they were.
            options.setProgressive(true);
            highRequest = ImageRequestFactory.create(url, options);
            options.setProgressive(isProgressive);
            if (options.getFallbackOptions() != null) {
                ImageRequest endRequest = ImageRequestFactory.create(url, options.getFallbackOptions());
                fetchRequest = new ImageRequest[3];
                fetchRequest[2] = endRequest;
            } else {
                fetchRequest = new ImageRequest[2];
            }
            fetchRequest[0] = lowRequest;
            fetchRequest[1] = highRequest;
        }

        // Fresco uses the first request in fetchRequest that yields an image. setOldController
        // lets it reuse the current controller, and animated images are not started automatically.
        com.facebook.drawee.controller.AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(getController())
                .setFirstAvailableImageRequests(fetchRequest)
                .setAutoPlayAnimations(false)
                .setControllerListener(options != null && options.getControllerListener() != null
                        ? options.getControllerListener() : null)
                .build();
        mDraweeHolder.setController(controller);
        // DraweeHolder attaches the controller only when the holder is both attached and visible,
        // so this marks it visible to let the new load start.
        mDraweeHolder.onVisibilityChange(true);

    }

    /**
     * Returns the same hierarchy object that the lifecycle methods update.
     */
    public PlayerDraweeHierarchy getHierarchy() {
        return mDraweeHolder.getHierarchy();
    }

}
