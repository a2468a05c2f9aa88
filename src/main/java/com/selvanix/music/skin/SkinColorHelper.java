/*
 * Swaps resource colors for the current color skin, reading through SkinManager and the base
 * resources. Only ids or values that SkinManager reports as registered get the skin color. Private
 * ColorStateList fields are reached by reflection, and failures are logged and swallowed. The
 * restore and apply paths walk SkinConfig.resColors, so SkinConfig.addResColor must fill it first.
 */
package com.selvanix.music.skin;

import android.content.res.ColorStateList;
import android.support.annotation.ColorRes;

import com.selvanix.music.skin.util.SkinLogger;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

public class SkinColorHelper {

    /**
     * convert color value
     *
     * @param id color id
     * @return color value
     */
    static int resolveColor(@ColorRes int id) {
        // Defaults to the skin color; the base resource value is used instead only when
        // SkinManager does not list this id as a skinned color.
        int color = SkinManager.getInstance().getCurrentSkin().color;
        if (!SkinManager.getInstance().hasColorRes(id)) {
            color = SkinManager.getInstance().getSkinResources().getBaseResources().getColor(id);
        }
        return color;
    }

    /**
     * Builds a new list from the base one with the same states, turning each registered color
     * value into the skin color, e.g. [A, B] with only A registered gives [skin, B]. On an
     * exception it returns what it had: the unchanged base list, or null if loading failed.
     */
    static ColorStateList resolveColorStateList(@ColorRes int id) {
        int color = SkinManager.getInstance().getCurrentSkin().color;
        ColorStateList colorFromTheme = null;
        try {
            colorFromTheme = SkinManager.getInstance().getSkinResources().getBaseResources().getColorStateList(id);
            Field field = ColorStateList.class.getDeclaredField("mColors");
            field.setAccessible(true);
            int[] colors = (int[]) field.get(colorFromTheme);

            // Works on a copy so the array read from the base list is left as it was.
            int[] colorsCopy = Arrays.copyOf(colors, colors.length);

            if (colorsCopy.length > 0) {
                for (int i = 0; i < colorsCopy.length; i++) {
                    final int originColor = colorsCopy[i];
                    if (SkinManager.getInstance().hasColorValue(originColor)) {
                        colorsCopy[i] = color;
                    }
                }
            }

            Field field2 = ColorStateList.class.getDeclaredField("mStateSpecs");
            field2.setAccessible(true);
            int[][] statesSpecs = (int[][]) field2.get(colorFromTheme);

            colorFromTheme = new ColorStateList(statesSpecs, colorsCopy);
        } catch (Exception e) {
            SkinLogger.logError(e.getMessage());
        }
        return colorFromTheme;
    }

    /**
     * Writes back the colors recorded by addResColor, undoing applyThemeColors.
     */
    static void restoreSkinColors() {
        SkinConfig skinConfig = SkinManager.getInstance().getConfig();
        Map<Integer, Integer> resColors = skinConfig.resColors;

        for (Map.Entry<Integer, Integer> entry : resColors.entrySet()) {
            applyColorToResource(entry.getKey(), entry.getValue());
        }
    }

    static void applyThemeColors() {
        SkinConfig skinConfig = SkinManager.getInstance().getConfig();
        Map<Integer, Integer> resColors = skinConfig.resColors;
        for (Map.Entry<Integer, Integer> entry : resColors.entrySet()) {
            applyColorToResource(entry.getKey(), SkinManager.getInstance().getCurrentSkin().color);
        }
    }

    /**
     * Sets every entry of mColors, and mDefaultColor, to newColor on the list from base resources,
     * so all states show one color.
     */
    private static void applyColorToResource(@ColorRes int resId, int newColor) {
        try {
            ColorStateList colorStateList = SkinManager.getInstance().getSkinResources().getBaseResources().getColorStateList(resId);
            Field field = ColorStateList.class.getDeclaredField("mColors");
            field.setAccessible(true);
            int[] colors = (int[]) field.get(colorStateList);

            if (colors != null && colors.length > 0) {
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = newColor;
                }
            }
            field.set(colorStateList, colors);

            Field field2 = ColorStateList.class.getDeclaredField("mDefaultColor");
            field2.setAccessible(true);
            field2.set(colorStateList, newColor);
        } catch (Exception e) {
            SkinLogger.logError(e.getMessage());
        }
    }
}
