/*
 * Recolors drawables for the active skin: tintDrawable dispatches on the drawable's class, and
 * each handler swaps a color for the current skin's color only when SkinManager.hasColorValue
 * recognizes it. Container types (layer, clip, inset) recurse into their children through
 * tintDrawable, reaching hidden fields by reflection on older platforms. A StateListDrawable is
 * rebuilt as a TintStateListDrawable so that tinting repeats on every state change. Reflection
 * failures are logged and the input drawable is returned.
 */
package com.selvanix.music.skin.drawable;

import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.util.SkinLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Replaces skinnable colors inside drawables with the current skin color.
 */
public class DrawableSkinner {
    /**
     * Loads from the base resources, not the skin package, and calls newDrawable().mutate() so
     * recoloring acts on a private copy instead of the constant state shared with other drawables
     * from the same resource.
     */
    public static Drawable loadSkinDrawable(int id) {
        return tintDrawable(SkinManager.getInstance().getSkinResources().getBaseResources().getDrawable(id).getConstantState().newDrawable().mutate());
    }

    /**
     * Only a StateListDrawable comes back as a new object, so callers must use the return value.
     * Every other handled type is recolored in place and returned itself, and classes not listed
     * here come back untouched. A TintStateListDrawable also matches the first branch and is
     * rebuilt.
     */
    static Drawable tintDrawable(Drawable drawable) {
        if (drawable instanceof StateListDrawable) {
            drawable = tintStateListDrawable((StateListDrawable) drawable);
        } else if (drawable instanceof GradientDrawable) {
            drawable = tintGradientDrawable((GradientDrawable) drawable);
        } else if (drawable instanceof ColorDrawable) {
            drawable = tintColorDrawable((ColorDrawable) drawable);
        } else if (drawable instanceof LayerDrawable) {
            drawable = tintLayerDrawable((LayerDrawable) drawable);
        } else if (drawable instanceof ClipDrawable) {
            drawable = tintClipDrawable((ClipDrawable) drawable);
        } else if (drawable instanceof InsetDrawable) {
            drawable = tintInsetDrawable((InsetDrawable) drawable);
        }

        return drawable;
    }

    private static StateListDrawable tintStateListDrawable(StateListDrawable stateDrawable) {
        try {
            // Copies each state set and its drawable into the new list in index order, without
            // recoloring them here; tinting happens later in the copy's onStateChange.
            TintStateListDrawable colorsSelector = new TintStateListDrawable();
            // The state accessors are hidden API, so they are called by reflection
            Method getStateCount = StateListDrawable.class.getDeclaredMethod("getStateCount");
            Method getStateSet = StateListDrawable.class.getDeclaredMethod("getStateSet", int.class);
            Method getStateDrawable = StateListDrawable.class.getDeclaredMethod("getStateDrawable", int.class);
            int count = (Integer) getStateCount.invoke(stateDrawable);
            for (int i = 0; i < count; i++) {
                int[] stateSet = (int[]) getStateSet.invoke(stateDrawable, i);
                Drawable stateDrawable1 = (Drawable) getStateDrawable.invoke(stateDrawable, i);
                colorsSelector.addState(stateSet, stateDrawable1);
            }

            return colorsSelector;
        } catch (Exception e) {
            SkinLogger.logError(e.getMessage());
        }
        // Reached only after a reflective call threw: the partly filled copy is dropped and the
        // original, untinted list goes back to the caller.
        return stateDrawable;
    }

    private static LayerDrawable tintLayerDrawable(LayerDrawable layerDrawable) {
        int num = layerDrawable.getNumberOfLayers();
        // Each layer is recolored in place; the value tintDrawable returns is not stored back, so
        // every layer object stays the one already held by the list.
        for (int i = 0; i < num; i++) {
            Drawable layerDrawable1 = layerDrawable.getDrawable(i);
            tintDrawable(layerDrawable1);
        }
        return layerDrawable;
    }

    private static ColorDrawable tintColorDrawable(ColorDrawable colorDrawable) {
        // Only recognized colors are swapped. For example, a known skin color becomes
        // getCurrentSkin().color, while any other color is kept as it is.
        if (SkinManager.getInstance().hasColorValue(colorDrawable.getColor())) {
            colorDrawable.setColor(SkinManager.getInstance().getCurrentSkin().color);
        }
        return colorDrawable;
    }

    private static GradientDrawable tintGradientDrawable(GradientDrawable drawable) {
        // Fill and stroke are separate private Paint fields, so each is looked up by name and
        // checked independently.
        tintPaint(drawable, "mFillPaint");
        tintPaint(drawable, "mStrokePaint");
        return drawable;

    }

    private static ClipDrawable tintClipDrawable(ClipDrawable drawable) {
        if (Build.VERSION.SDK_INT < 23) {
            // Before API 23 the wrapped drawable is only reachable through the hidden state object
            String stateName = Build.VERSION.SDK_INT >= 22 ? "mState" : "mClipState";

            try {
                // API 22 names the state field mState and earlier releases mClipState. The field's
                // declared type gives the state class, whose mDrawable holds the wrapped child
                // that is then recolored in place.
                Field state = ClipDrawable.class.getDeclaredField(stateName);
                state.setAccessible(true);
                Object clipState = state.get(drawable);
                Class mClipClass = Class.forName(state.getType().getName());
                Field mDrawableField = mClipClass.getDeclaredField("mDrawable");
                mDrawableField.setAccessible(true);
                Drawable rd = (Drawable) mDrawableField.get(clipState);
                tintDrawable(rd);
            } catch (Exception e) {
                SkinLogger.logError(e.getMessage());
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the public getDrawable returns the wrapped child directly, so no
            // reflection is needed.
            tintDrawable(drawable.getDrawable());
        }

        return drawable;
    }

    private static InsetDrawable tintInsetDrawable(InsetDrawable drawable) {
        if (Build.VERSION.SDK_INT < 23) {
            // Before API 23 the wrapped drawable is only reachable through the hidden state object
            String stateName = Build.VERSION.SDK_INT >= 22 ? "mState" : "mInsetState";
            try {
                // Same route as the clip case, with mInsetState before API 22; a missing field or
                // class is logged and the drawable is returned without recoloring.
                Field state = InsetDrawable.class.getDeclaredField(stateName);
                state.setAccessible(true);
                Object insetState = state.get(drawable);
                Class mClipClass = Class.forName(state.getType().getName());
                Field mDrawable = mClipClass.getDeclaredField("mDrawable");
                mDrawable.setAccessible(true);
                Drawable rd = (Drawable) mDrawable.get(insetState);
                tintDrawable(rd);
            } catch (Exception e) {
                SkinLogger.logError(e.getMessage());
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            tintDrawable(drawable.getDrawable());
        }

        return drawable;
    }

    /**
     * Reads the GradientDrawable field whose name is passed in. A null Paint is skipped, and an
     * unknown field name only logs the exception.
     */
    private static void tintPaint(GradientDrawable drawable, String mFillPaint) {
        try {
            Field state = GradientDrawable.class.getDeclaredField(mFillPaint);
            state.setAccessible(true);
            Paint paint = (Paint) state.get(drawable);
            if (paint != null) {
                int color = paint.getColor();
                if (SkinManager.getInstance().hasColorValue(color)) {
                    paint.setColor(SkinManager.getInstance().getCurrentSkin().color);
                }
            }
        } catch (Exception e) {
            SkinLogger.logError(e.getMessage());
        }
    }
}
