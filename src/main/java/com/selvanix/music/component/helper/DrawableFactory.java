/*
 * Builds the Drawables that components use for backgrounds: skin-colored rounded buttons with a
 * translucent pressed state, plain rounded rectangles, circles, and StateListDrawables assembled
 * from normal and pressed images. Shared pixel sizes, insets and corner-radius arrays are static
 * constants computed once. One color is loaded from resources when the class first loads. The
 * button builders read their colors through SkinColorUtils on each call. Both pass through
 * createStateList, which fills createStateListFull.
 */
package com.selvanix.music.component.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.selvanix.music.component.ComponentResources;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.util.SkinColorUtils;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.ScreenUtil;

/**
 * Component用的drawable
 */
public class DrawableFactory {
    /**
     * Converted from dp once, when the class loads; the Rects and radius arrays below reuse these
     * pixel values.
     */
    public static final int twoDp = ScreenUtil.dp2px(2);
    public static final int fourDp = ScreenUtil.dp2px(4);
    public static final Rect rectTwoDp = new Rect(twoDp, twoDp, twoDp, twoDp);
    /**
     * Rect takes left, top, right, bottom, so only left and top get 2dp here, and only right and
     * bottom in rectRightBottom.
     */
    public static final Rect rectLeftTop = new Rect(twoDp, twoDp, 0, 0);
    public static final Rect rectRightBottom = new Rect(0, 0, twoDp, twoDp);
    public static final Rect rectFourDp = new Rect(fourDp, fourDp, fourDp, fourDp);

    /**
     * setCornerRadii expects eight values, x/y pairs for top-left, top-right, bottom-right and
     * bottom-left; here only the two bottom corners get 4dp.
     */
    public static final float[] bottomRadii = new float[]{0, 0 ,0 ,0, 1 * fourDp, 1 * fourDp, 1 * fourDp, 1 * fourDp};

    /**
     * Only indices 6 and 7 are set, so only the bottom-left corner is rounded.
     */
    public static final float[] bottomLeftRadii = new float[]{0, 0 ,0 ,0, 0, 0 ,1 * fourDp, 1 * fourDp};

    /**
     * Only indices 4 and 5 are set, so only the bottom-right corner is rounded.
     */
    public static final float[] bottomRightRadii = new float[]{0, 0 ,0 ,0, 1 * fourDp, 1 * fourDp, 0, 0};

    public final static int alpha20Color;

    static {
        // The static block runs on first use of the class, so ContextHolder must already hold the
        // app context; the color is read once and kept.
        alpha20Color = ContextHolder.getAppContext().getResources().getColor(ComponentResources.color.alpha_20);
    }

    /**
     * Returns the integer pixel value as a float, the form taken by the float overload of
     * createCircle.
     */
    public static float dpToPx(int dp) {
        return ScreenUtil.dp2px(dp);
    }

    /**
     * CA0 的背景色的圆角Button
     */
    public static StateListDrawable createSkinButtonBackground(float[] cornerRadii) {
        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadii(cornerRadii);
        normal.setColor(SkinColorUtils.getSkinColor(ComponentResources.color.skin_CA0));
        GradientDrawable pressed = new GradientDrawable();
        pressed.setShape(GradientDrawable.RECTANGLE);
        pressed.setCornerRadii(cornerRadii);
        // Alpha 191 of 255 draws the pressed state at about 75% opacity over the same skin color.
        pressed.setAlpha(191);
        pressed.setColor(SkinColorUtils.getSkinColor(ComponentResources.color.skin_CA0));
        return createStateList(ContextHolder.getAppContext(), normal, pressed);
    }

    /**
     * CC3 的背景色的圆角Button
     */
    public static StateListDrawable createCC3Background(float[] cornerRadii) {
        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadii(cornerRadii);
        normal.setColor(SkinColorUtils.getSkinColor(ComponentResources.color.CC3));
        GradientDrawable pressed = new GradientDrawable();
        pressed.setShape(GradientDrawable.RECTANGLE);
        pressed.setCornerRadii(cornerRadii);
        pressed.setAlpha(191);
        pressed.setColor(SkinColorUtils.getSkinColor(ComponentResources.color.CC3));
        return createStateList(ContextHolder.getAppContext(), normal, pressed);
    }

    /**
     * The shape stays at GradientDrawable's default rectangle, and radius is in pixels.
     */
    public static GradientDrawable createRoundedRect(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * 默认背景Drawable，夜间模式下为CC2色，否则为黑色
     *
     * @return 圆形
     */
    public static GradientDrawable createDefaultBackground() {
        if (SkinManager.getInstance().isNightModeSkin()) {
            // 22 is an int literal, so the dp overload is chosen, giving a 22dp circle.
            return createCircle(SkinColorUtils.getSkinColor(ComponentResources.color.CC2), 22);
        }
        return createCircle(Color.BLACK, 22);
    }

    /**
     * The same circle for callers that have already turned the size into pixels (dpToPx).
     */
    public static GradientDrawable createCircle(int color, float pxSize) {
        // Passing int 0 picks the dp overload for shape and color; the size is then replaced by
        // the pixel value, truncated, so 33.6f becomes 33.
        GradientDrawable circle = createCircle(color, 0);
        circle.setSize((int) pxSize, (int) pxSize);
        return circle;
    }

    public static GradientDrawable createCircle(int color, int dpSize) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        int pxSize = ScreenUtil.dp2px(dpSize);
        circle.setSize(pxSize, pxSize);
        circle.setColor(color);
        return circle;
    }

    /**
     * 由normal和pressed两种Drawable创建StateListDrawable
     *
     * @return the state list drawable
     */
    public static StateListDrawable createStateList(Context context,
                                                    Drawable normal,
                                                    Drawable pressed) {
        // Passes no selected or disabled drawable.
        return createStateListFull(context, normal, pressed, null, null);
    }

    public static StateListDrawable createStateListFull(Context context,
                                                        Drawable normal,
                                                        Drawable pressed,
                                                        Drawable selected,
                                                        Drawable disable) {
        StateListDrawable list = new StateListDrawable();

        // StateListDrawable uses the first state set the view matches, so order decides: a
        // pressed, enabled view gets the pressed drawable before any later set is checked.
        int[] stateSelectedPressed = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        list.addState(stateSelectedPressed, pressed);

        // An enabled and focused view, not pressed, gets the selected drawable.
        int[] stateSelectedSelected = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        list.addState(stateSelectedSelected, selected);

        // Any other enabled view falls through to normal.
        int[] stateSelectedNormal = new int[]{android.R.attr.state_enabled};
        list.addState(stateSelectedNormal, normal);

        // Only disabled views can reach this set, so a focused, disabled view gets the selected
        // drawable.
        int[] stateFocusedPressed = new int[]{android.R.attr.state_focused};
        list.addState(stateFocusedPressed, selected);

        // The empty set matches whatever is left, disabled and unfocused views, and shows normal.
        int[] stateDefaultNormal = new int[]{};
        list.addState(stateDefaultNormal, normal);

        return list;
    }
}
