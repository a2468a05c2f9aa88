package com.selvanix.music.image.view.player;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;

import com.facebook.drawee.drawable.DrawableParent;
import com.facebook.drawee.drawable.Rounded;
import com.facebook.drawee.drawable.RoundedCornersDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.drawable.ForwardingDrawable;
import com.facebook.drawee.drawable.RoundedBitmapDrawable;
import com.facebook.drawee.drawable.RoundedColorDrawable;
import com.facebook.drawee.drawable.ScaleTypeDrawable;
import com.facebook.drawee.generic.RoundingParams;

/**
 * OVERLAY_COLOR rounding wraps a drawable in a RoundedCornersDrawable. BITMAP_ONLY rounding
 * replaces a bitmap or colour drawable with a rounded copy.
 */
public class RoundingUtils {

    /**
     * A shared placeholder, put into a parent while its old child is taken out, so the child is
     * never held by two parents at once.
     */
    private static final Drawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);

    /**
     * Applies scale type to the supplied drawable.
     *
     * @param drawable  drawable to be scaled, may be <code>null</code>
     * @param scaleType scale type to be applied
     * @return scaled drawable, or the original drawable if no scale type is provided (i.e. null value)
     */
    @Nullable
    public static Drawable applyScaleType(
            @Nullable Drawable drawable,
            @Nullable ScalingUtils.ScaleType scaleType) {
        return applyScaleType(drawable, scaleType, null);
    }

    /**
     * Applies scale type to the supplied drawable.
     *
     * @param drawable   drawable to be scaled, may be <code>null</code>
     * @param scaleType  scale type to be applied
     * @param focusPoint focus point to be applied to the scaled drawable
     * @return scaled drawable, or the original drawable if no scale type is provided (i.e. null value)
     */
    @Nullable
    public static Drawable applyScaleType(
            @Nullable Drawable drawable,
            @Nullable ScalingUtils.ScaleType scaleType,
            @Nullable PointF focusPoint) {
        if (drawable == null || scaleType == null) {
            return drawable;
        }
        ScaleTypeDrawable actualDrawable = new ScaleTypeDrawable(drawable, scaleType);
        if (focusPoint != null) {
            actualDrawable.setFocusPoint(focusPoint);
        }
        return actualDrawable;
    }

    /**
     * Sets circle (or round corners) rounding params to the supplied top-level {@link DrawableParent}.
     *
     * <p> If the rounding parameters are <code>null</code>, removes the existing rounding params.
     *
     * @param drawable      top-level drawable parent
     * @param roundingParams rounding params or <code>null</code>
     */
    public static void applyRoundingParams(
            DrawableParent drawable,
            @Nullable RoundingParams roundingParams) {
        Drawable current = drawable.getDrawable();
        if (roundingParams != null && roundingParams.getRoundingMethod() == RoundingParams.RoundingMethod.OVERLAY_COLOR) {
            if (current instanceof RoundedCornersDrawable) {
                RoundedCornersDrawable rounded = (RoundedCornersDrawable) current;
                applyRounding(rounded, roundingParams);
                rounded.setOverlayColor(roundingParams.getOverlayColor());
            } else {
                // setDrawable returns the previous child. Inserting the placeholder first frees
                // that child so it can be wrapped.
                Drawable roundedDrawable = roundDrawable(drawable.setDrawable(transparentDrawable), roundingParams);
                drawable.setDrawable(roundedDrawable);
            }
        } else {
            if (current instanceof RoundedCornersDrawable) {
                RoundedCornersDrawable rounded = (RoundedCornersDrawable) current;
                // Unwraps by handing the wrapper's child back to the parent. The shared
                // placeholder's callback is cleared so it keeps no reference to the wrapper.
                Drawable topDrawable = rounded.setCurrent(transparentDrawable);
                drawable.setDrawable(topDrawable);
                transparentDrawable.setCallback(null);
            }
        }
    }

    /**
     * Sets the rounding parameters.
     *
     * <p> If the rounding parameters are <code>null</code>, removes the existing rounding params.
     */
    public static void applyRoundingParams(
            DrawableParent drawable,
            @Nullable RoundingParams roundingParams,
            Resources resources) {
        // Rounding is applied at the innermost parent, the one that directly holds the image.
        drawable = findRootParent(drawable);
        Drawable current = drawable.getDrawable();
        if (roundingParams != null && roundingParams.getRoundingMethod() == RoundingParams.RoundingMethod.BITMAP_ONLY) {
            if (current instanceof Rounded) {
                Rounded rounded = (Rounded) current;
                applyRounding(rounded, roundingParams);
            } else if (current != null) {
                // The current child is detached before it is rewrapped.
                drawable.setDrawable(transparentDrawable);
                Drawable newDrawable = createRoundedDrawable(current, roundingParams, resources);
                drawable.setDrawable(newDrawable);
            }
        } else {
            if (current instanceof Rounded) {
                Rounded rounded = (Rounded) current;
                clearRounding(rounded);
            }
        }
    }

    /**
     * Sets circle (or round corners) rounding params to the supplied drawable.
     */
    public static Drawable roundDrawable(
            @Nullable Drawable current,
            @Nullable RoundingParams roundingParams) {
        if (null == current) {
            return current;
        }
        if (roundingParams != null
                && roundingParams.getRoundingMethod() == RoundingParams.RoundingMethod.OVERLAY_COLOR) {
            RoundedCornersDrawable rounded = new RoundedCornersDrawable(current);
            applyRounding(rounded, roundingParams);
            rounded.setOverlayColor(roundingParams.getOverlayColor());
            return rounded;
        }
        return current;
    }

    /**
     * Sets the rounding parameters.
     */
    public static Drawable roundDrawable(
            @Nullable Drawable current,
            @Nullable RoundingParams roundingParams,
            Resources resources) {
        if (null == current) {
            return current;
        }
        if (roundingParams != null && roundingParams.getRoundingMethod() == RoundingParams.RoundingMethod.BITMAP_ONLY) {
            // For a parent, the rounded drawable is put into its innermost slot and the parent
            // itself is returned. Any other drawable is returned as a new rounded drawable.
            if (current instanceof ForwardingDrawable) {
                DrawableParent drawableParent = findRootParent((ForwardingDrawable) current);
                Drawable newDrawable = createRoundedDrawable(drawableParent.setDrawable(transparentDrawable), roundingParams, resources);
                drawableParent.setDrawable(newDrawable);
            } else {
                Drawable newDrawable = createRoundedDrawable(current, roundingParams, resources);
                return newDrawable;
            }
        }
        return current;
    }

    /**
     * Creates a rounded drawable for the given rounding parameters and drawable.
     */
    private static Drawable createRoundedDrawable(
            Drawable drawable,
            RoundingParams roundingParams,
            Resources resources) {
        Drawable result = drawable;
        // Only bitmap drawables, and colour drawables on Honeycomb or later, are rounded. Anything
        // else comes back unchanged.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            // The result is built from the bitmap and paint, so it is a different object from the
            // input.
            result = new RoundedBitmapDrawable(resources, bitmapDrawable.getBitmap(), bitmapDrawable.getPaint());
            applyRounding((Rounded) result, roundingParams);
        } else if (drawable instanceof ColorDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            result = RoundedColorDrawable.fromColorDrawable((ColorDrawable) drawable);
            applyRounding((Rounded) result, roundingParams);
        }

        return result;
    }

    /**
     * Sets circle (or round corners) rounding params to the given <code>Rounded</code> drawable.
     */
    static void applyRounding(Rounded rounded, RoundingParams roundingParams) {
        rounded.setCircle(roundingParams.getRoundAsCircle());
        rounded.setRadii(roundingParams.getCornersRadii());
        rounded.setBorder(roundingParams.getBorderColor(), roundingParams.getBorderWidth());
        rounded.setPadding(roundingParams.getPadding());
    }

    /**
     * Clears circle (or round corners) rounding params from the given <code>Rounded</code> drawable.
     */
    static void clearRounding(Rounded rounded) {
        rounded.setCircle(false);
        // Clearing means no circle, radius 0, a transparent border of width 0, and padding 0.
        rounded.setRadius(0);
        rounded.setBorder(Color.TRANSPARENT, 0);
        rounded.setPadding(0);
    }

    static DrawableParent findRootParent(DrawableParent drawable) {
        while (true) {
            Drawable current = drawable.getDrawable();
            // Stops at a parent whose child is itself or is not a parent; the self check ends the
            // loop. For example, A holding B holding a bitmap returns B.
            if (current == drawable || !(current instanceof DrawableParent)) {
                break;
            }
            drawable = (DrawableParent) current;
        }
        return drawable;
    }
}
