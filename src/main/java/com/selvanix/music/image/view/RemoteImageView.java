/*
 * An image view built on Fresco's DraweeView that loads pictures by URI and builds its display
 * hierarchy from XML attributes: placeholder, retry, failure and overlay images, scale types,
 * fade, aspect ratio, corner rounding and border. The static initialize call must store a
 * controller-builder supplier before any instance is created outside edit mode, because init takes
 * its per-view builder from it; shutDown clears it again. A border is drawn in one of two ways:
 * through Fresco rounding params when rounding is configured, otherwise as a stroked rectangle
 * painted by onDraw. applySkin reapplies the border color and, unless an explicit overlay resource
 * was given, swaps in the current skin's overlay drawable.
 */
package com.selvanix.music.image.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.drawee.view.DraweeView;
import com.selvanix.music.analytics.TrackerManager;
import com.selvanix.music.image.ImageResources;
import com.selvanix.music.skin.ISkinConsumer;
import com.selvanix.music.skin.util.SkinColorUtils;

import java.util.Properties;

public class RemoteImageView extends DraweeView<RemoteImageHierarchy> implements ISkinConsumer{
    private static final ScalingUtils.ScaleType DEFAULT_SCALE_TYPE = ScalingUtils.ScaleType.CENTER_CROP;
    /**
     * Shared by every instance; null until initialize runs and again after shutDown, and init
     * refuses to run while it is null.
     */
    private static Supplier<? extends SimpleDraweeControllerBuilder> sDraweeControllerBuilderSupplier;
    private SimpleDraweeControllerBuilder mSimpleDraweeControllerBuilder;
    /**
     * True when the XML asked for a circular crop; it selects the oval skin overlay and keeps
     * border-width updates going to the rounding params.
     */
    private boolean mRoundAsCircle = false;
    /**
     * Set once inflateHierarchy builds rounding params; while true, onDraw skips its rectangle
     * border because the rounding params draw the border instead.
     */
    private boolean mRoundBorder = false;
    private boolean mRoundWithOverlay = false;
    private boolean mInvertColors = false;
    private int mBorderWidth = 0;
    private Paint mShadowPaint;
    /**
     * Explicit overlay drawable resource from XML; 0 means the skin overlay is used and may be
     * replaced by applySkin.
     */
    int mOverlayId = 0;

    /**
     * Black at alpha 26 of 255, roughly a ten percent translucent border when the XML gives no
     * color.
     */
    private int mBorderColor = Color.argb(26,0,0,0);

    /**
     * The hierarchy is supplied directly, so no XML is read and the border, rounding and overlay
     * fields keep their defaults.
     */
    public RemoteImageView(Context context, RemoteImageHierarchy hierarchy) {
        super(context);
        setHierarchy(hierarchy);
        init();
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateHierarchy(context, attrs);
        init();
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateHierarchy(context, attrs);
        init();
    }
    public RemoteImageView(Context context) {
        super(context);
        inflateHierarchy(context, null);
        init();
    }

    public static void initialize( Supplier<? extends SimpleDraweeControllerBuilder> draweeControllerBuilderSupplier) {
        sDraweeControllerBuilderSupplier = draweeControllerBuilderSupplier;
    }
    public static void shutDown(){

        sDraweeControllerBuilderSupplier = null;
    }
    /**
     * Must run after inflateHierarchy, because the border paint is built from the width and color
     * that step read from XML. In edit mode nothing here runs, so the builder and paint stay null;
     * the border setters check the paint for null.
     */
    private void init() {
        if (!isInEditMode()) {
            Preconditions.checkNotNull(
                    sDraweeControllerBuilderSupplier,
                    "SimpleDraweeView was not initialized!");
            mSimpleDraweeControllerBuilder = sDraweeControllerBuilderSupplier.get();

            mShadowPaint = new Paint();
            mShadowPaint.setAntiAlias(true);
            mShadowPaint.setStyle(Paint.Style.STROKE);
            mShadowPaint.setColor(mBorderColor);
            mShadowPaint.setStrokeWidth(mBorderWidth);

            // An ImageView tint (API 21 and up) is turned into a color filter using only the tint
            // list's default color, so state-dependent tint colors are not followed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ColorStateList imageTin = getImageTintList();
                if (imageTin != null) {
                    PorterDuff.Mode mode = getImageTintMode();
                    if (mode != null) {
                        setColorFilter(imageTin.getDefaultColor(), mode);
                    } else {
                        setColorFilter(imageTin.getDefaultColor());
                    }
                }
            }
        }
    }
    protected SimpleDraweeControllerBuilder getControllerBuilder() {
        return mSimpleDraweeControllerBuilder;
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageURI(uri, null);
    }

    /**
     * One builder is kept per view and mutated on each call, so caller context and URI are
     * overwritten every time; passing the current controller lets the builder reuse it rather than
     * start from scratch.
     */
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        setController(mSimpleDraweeControllerBuilder.setCallerContext(callerContext).setUri(uri).setOldController(getController()).build());
    }
    /**
     * Without attributes every drawable id stays 0, so no placeholder, retry, failure or pressed
     * overlay is set and only the 300 ms fade, default scale types and skin overlay apply.
     */
    private void inflateHierarchy(Context context, @Nullable AttributeSet attrs) {
        float aspectRatio = 0;
        GenericDraweeHierarchyBuilder hierarchyBuilder;
        Resources resources;
        int defaultImage = 0;
        int emptyImage = 0;
        int errorImage = 0;
        int retryImage = 0;
        int fadeDuration;
        ScalingUtils.ScaleType defaultEmptyScaleType = DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType retryScaleType = DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType errorScaleType = DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType actualScaleType = DEFAULT_SCALE_TYPE;
        ScalingUtils.ScaleType publicScaleType = DEFAULT_SCALE_TYPE;
        int pressedOverlayId = 0;
        mRoundAsCircle = false;
        mRoundBorder = false;
        int cutRoundRadius = 0;
        boolean topLeft = true;
        boolean topRight = true;
        boolean bottomLeft = true;
        boolean bottomRigth = true;
        int cutRoundWithOverlayColor = 0;
        resources = context.getResources();
        fadeDuration = 300;
        if(attrs != null) {
            // The typed array is recycled in the finally block even if a lookup throws, as
            // TypedArray requires.
            TypedArray ta = context.obtainStyledAttributes(attrs, ImageResources.Styleable.RemoteImageView, 0, ImageResources.Style.RemoteImageView_Default);
            try {
                defaultImage = ta.getResourceId(ImageResources.Styleable.RemoteImageView_default_drawable, ImageResources.Drawable2.default_cover);
                // When no empty drawable is given, the placeholder falls back to the default
                // drawable, itself defaulting to the default cover.
                emptyImage = ta.getResourceId(ImageResources.Styleable.RemoteImageView_empty_drawable, defaultImage);
                errorImage = ta.getResourceId(ImageResources.Styleable.RemoteImageView_error_drawable, ImageResources.Drawable2.default_cover);
                retryImage = ta.getResourceId(ImageResources.Styleable.RemoteImageView_retry_drawable, 0);

                defaultEmptyScaleType = getScaleTypeFromXml(ta, ImageResources.Styleable.RemoteImageView_defaultEmptyScaleType, DEFAULT_SCALE_TYPE);
                errorScaleType = getScaleTypeFromXml(ta, ImageResources.Styleable.RemoteImageView_errorScaleType, DEFAULT_SCALE_TYPE);
                retryScaleType = getScaleTypeFromXml(ta, ImageResources.Styleable.RemoteImageView_retryScaleType, DEFAULT_SCALE_TYPE);
                actualScaleType = getScaleTypeFromXml(ta, ImageResources.Styleable.RemoteImageView_actualScaleType, DEFAULT_SCALE_TYPE);
                mInvertColors = ta.getBoolean(ImageResources.Styleable.RemoteImageView_invert_colors, mInvertColors);
                mBorderWidth = ta.getDimensionPixelSize(ImageResources.Styleable.RemoteImageView_border_width, mBorderWidth);
                mBorderColor = ta.getColor(ImageResources.Styleable.RemoteImageView_border_color, mBorderColor);
                mRoundAsCircle = ta.getBoolean(ImageResources.Styleable.RemoteImageView_cutRound, mRoundAsCircle);
                cutRoundRadius = ta.getDimensionPixelSize(ImageResources.Styleable.RemoteImageView_cutRoundRadius, 0);
                topLeft = ta.getBoolean(ImageResources.Styleable.RemoteImageView_cutRoundTopLeft, true);
                topRight = ta.getBoolean(ImageResources.Styleable.RemoteImageView_cutRoundTopRight, true);
                bottomRigth = ta.getBoolean(ImageResources.Styleable.RemoteImageView_cutRoundBottomRight, true);
                bottomLeft = ta.getBoolean(ImageResources.Styleable.RemoteImageView_cutRoundBottomLeft, true);
                cutRoundWithOverlayColor = ta.getColor(ImageResources.Styleable.RemoteImageView_cutRoundWithOverlayColor, 0);
                fadeDuration = ta.getInt(ImageResources.Styleable.RemoteImageView_fade_duration, 300);
                mOverlayId = ta.getResourceId(ImageResources.Styleable.RemoteImageView_overlay_image, mOverlayId);
                pressedOverlayId = ta.getResourceId(ImageResources.Styleable.RemoteImageView_pressedState_overlayImage, 0);
                aspectRatio = ta.getFloat(ImageResources.Styleable.RemoteImageView_aspectRadio, 0);
            } finally {
                ta.recycle();
            }
        }
        hierarchyBuilder = new GenericDraweeHierarchyBuilder(resources);
        hierarchyBuilder.setFadeDuration(fadeDuration);
        try {
            // A resource id of 0 means the attribute was absent, so each image is only loaded and
            // set when its id is positive.
            if (emptyImage > 0) {
                Drawable drawable = resources.getDrawable(emptyImage);
                hierarchyBuilder.setPlaceholderImage(drawable, defaultEmptyScaleType);
            }
            if (retryImage > 0) {
                Drawable drawable = resources.getDrawable(retryImage);
                hierarchyBuilder.setRetryImage(drawable, retryScaleType);
            }
            if (errorImage > 0) {
                Drawable drawable = resources.getDrawable(errorImage);
                hierarchyBuilder.setFailureImage(drawable, errorScaleType);
            }
            // An explicit overlay wins; otherwise a skin foreground selector is chosen by shape,
            // oval for circles and a rounded rectangle for everything else.
            if(mOverlayId > 0){
                Drawable drawable = resources.getDrawable(mOverlayId);
                hierarchyBuilder.setOverlay(drawable);
            }else{
                if (mRoundAsCircle) {
                    hierarchyBuilder.setOverlay(SkinColorUtils.getSkinDrawable(ImageResources.Drawable2.skin_selector_foreground_oval));
                } else {
                    hierarchyBuilder.setOverlay(SkinColorUtils.getSkinDrawable(ImageResources.Drawable2.skin_selector_foreground_rect_corner));
                }
            }
            if(pressedOverlayId > 0){
                hierarchyBuilder.setPressedStateOverlay(getResources().getDrawable(pressedOverlayId));
            }

            if(aspectRatio > 0){
                hierarchyBuilder.setDesiredAspectRatio(aspectRatio);
            }
        }catch (OutOfMemoryError e){
            Properties properties = new Properties();
            properties.setProperty("method", "inflateHierarchy");
            if(e != null && !TextUtils.isEmpty(e.getMessage())) {
                properties.setProperty("msg", e.getMessage());
            }
            TrackerManager.Ext.commitEvent("oom", properties);
        }
        hierarchyBuilder.setActualImageScaleType(actualScaleType);
        // Rounding is built for a circle or a positive radius. For example, cutRoundRadius 12 with
        // cutRoundTopRight false gives radii (12, 0, 12, 12) in top-left, top-right, bottom-right,
        // bottom-left order.
        if (mRoundAsCircle || (cutRoundRadius > 0)) {
            RoundingParams params = new RoundingParams();
            params.setRoundAsCircle(mRoundAsCircle);
            if(cutRoundRadius > 0){
                params.setCornersRadii((topLeft ? cutRoundRadius : 0f),
                        (topRight ? cutRoundRadius : 0f),
                        (bottomRigth ? cutRoundRadius : 0f),
                        (bottomLeft ? cutRoundRadius : 0f));
            }
            if(cutRoundWithOverlayColor != 0){
                params.setOverlayColor(cutRoundWithOverlayColor);
            }
            if(mBorderWidth > 0) {
                params.setBorder(mBorderColor, mBorderWidth);
            }
            // Set even when the border width is 0, so a rounded view never gets the rectangle
            // border from onDraw.
            mRoundBorder = true;
            hierarchyBuilder.setRoundingParams(params);
        }
        // Passes the builder's aspect ratio, set above only when the XML value was positive, to
        // the view's sizing.
        setAspectRatio(hierarchyBuilder.getDesiredAspectRatio());
        setHierarchy(new RemoteImageHierarchy(hierarchyBuilder));
    }

    public void setInvertColors(boolean invertColors){
        this.mInvertColors = invertColors;
    }

    /**
     * The rounding params are changed in place. mBorderWidth is stored last, so the check below
     * tests the width from before this call.
     */
    public void setBorderWidth(int width) {
        if(mRoundAsCircle || mRoundBorder){
            RoundingParams params = getHierarchy().getRoundingParams();
            if(params != null){
                params.setBorderWidth((float) width);
            }
        }
        if(mBorderWidth > 0){
            if(mShadowPaint != null){
                mShadowPaint.setStrokeWidth(width);
            }
        }
        mBorderWidth = width;
    }

    /**
     * Updates the rounding border, the rectangle paint and the stored color together, then
     * forwards the color to the rounding overlay.
     */
    public void setBorderColor(int color) {
        RoundingParams params = getHierarchy().getRoundingParams();
        if(params != null){
            params.setBorderColor(color);
        }
        if(mShadowPaint != null){
            mShadowPaint.setColor(color);
        }
        mBorderColor = color;
        invalidateOverlayColor(color);
    }

    /**
     * Reassigning the modified params to the hierarchy is what pushes the new overlay color to the
     * drawable.
     */
    public void invalidateOverlayColor(int color){
        if(mRoundWithOverlay) {
            RoundingParams params = getHierarchy().getRoundingParams();
            if (params != null) {
                params.setOverlayColor(color);
                getHierarchy().setRoundingParams(params);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // LightingColorFilter multiplies each channel by 0 and adds the fixed color, so every
        // visible pixel becomes that one color while alpha is kept. It is set before super.onDraw
        // so it shows in this frame.
        if(mInvertColors){
            Drawable drawable = getDrawable();
            if(drawable != null){
                int mAddColor = 0xFF726E70;
                drawable.setColorFilter(new LightingColorFilter(0, mAddColor));
            }
        }
        super.onDraw(canvas);
        // The rectangle follows the view bounds and uses the paint built in init, drawn after the
        // image so it sits on top.
        if(!mRoundBorder && mBorderWidth > 0) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mShadowPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * -2 marks an absent attribute and yields the default; -1 yields null; 0 to 7 map to Fresco
     * scale types in order, so 3 gives FIT_END; any other value falls back to the default.
     */
    private static ScalingUtils.ScaleType getScaleTypeFromXml(TypedArray typedArray, int attrId, ScalingUtils.ScaleType defaultScaleType) {
        int ordinal = typedArray.getInt(attrId, -2);
        if(ordinal != -2) {
            switch(ordinal) {
                case -1:
                    return null;
                case 0:
                    return ScalingUtils.ScaleType.FIT_XY;
                case 1:
                    return ScalingUtils.ScaleType.FIT_START;
                case 2:
                    return ScalingUtils.ScaleType.FIT_CENTER;
                case 3:
                    return ScalingUtils.ScaleType.FIT_END;
                case 4:
                    return ScalingUtils.ScaleType.CENTER;
                case 5:
                    return ScalingUtils.ScaleType.CENTER_INSIDE;
                case 6:
                    return ScalingUtils.ScaleType.CENTER_CROP;
                case 7:
                    return ScalingUtils.ScaleType.FOCUS_CROP;
                default:
                    return defaultScaleType;
            }
        } else {
            return defaultScaleType;
        }
    }

    /**
     * Reapplying the stored color refreshes the paint and rounding border after a skin change, and
     * the skin overlay is fetched again so it matches the new skin; an explicit XML overlay is
     * left alone.
     */
    @Override
    public void applySkin() {
        setBorderColor(mBorderColor);
        if(mOverlayId <= 0){
            setOverLayoutDrawable();
        }

    }

    /**
     * Chooses the same oval or rounded-rectangle skin drawable as inflateHierarchy, but sets it on
     * the live hierarchy rather than the builder.
     */
    private void setOverLayoutDrawable() {
        if (mRoundAsCircle) {
            getHierarchy().setOverlayImage(SkinColorUtils.getSkinDrawable(ImageResources.Drawable2.skin_selector_foreground_oval));
        } else {
            getHierarchy().setOverlayImage(SkinColorUtils.getSkinDrawable(ImageResources.Drawable2.skin_selector_foreground_rect_corner));
        }
    }
}
