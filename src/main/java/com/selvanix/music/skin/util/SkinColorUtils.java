/*
 * Helpers over SkinManager's skin resources: lookups of colors, drawables and color state lists by
 * resource id, a background setter that tints unless the manager reports a white-background skin,
 * and a builder that serializes a fixed set of colors to a JSON string. Colors are written as
 * rgba(r,g,b,a) text, read from the active skin by getRgba and from the base resources by
 * getDefaultRgba.
 */
package com.selvanix.music.skin.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

import com.selvanix.music.skin.Resources2;
import com.selvanix.music.skin.SkinManager;

import java.util.Locale;

import org.json.JSONObject;

public class SkinColorUtils {
    public static int getSkinColor(@ColorRes int id){
        return SkinManager.getInstance().getSkinResources().getColor(id);
    }

    public static Drawable getSkinDrawable(@DrawableRes int id){
        return SkinManager.getInstance().getSkinResources().getDrawable(id);
    }
    public static ColorStateList getSkinColorStateList(@ColorRes int id){
        return SkinManager.getInstance().getSkinResources().getColorStateList(id);
    }

    /**
     * Does nothing for a null view. For a colored skin it keeps the view's existing background
     * when there is one, falling back to the drawable id, and tints it with colorId. For a
     * white-background skin it always installs the untinted drawable from id, replacing any
     * current background.
     */
    public static void applySkinBackground(View view, @DrawableRes int id, @ColorRes int colorId){
        if(view != null){
            if(!SkinManager.getInstance().isWhiteBgSkin()){
                Drawable drawable = view.getBackground() != null ? view.getBackground() : view.getResources().getDrawable(id);

                int tintColor = SkinColorUtils.getSkinColor(colorId);
                // A skin lookup of -1 is treated as having no value, so the color is read from the
                // view's own resources instead.
                if(tintColor == -1){
                    tintColor = view.getResources().getColor(colorId);
                }
                // Wrapping and then mutating gives the tint its own state, so other users of the
                // same drawable resource keep their colors.
                Drawable tintDrawable = DrawableCompat.wrap(drawable).mutate();

                DrawableCompat.setTint(tintDrawable, tintColor);
                view.setBackgroundDrawable(tintDrawable);
            }else{
                Drawable drawable = view.getResources().getDrawable(id);
                Drawable tintDrawable = DrawableCompat.wrap(drawable).mutate();
                view.setBackgroundDrawable(tintDrawable);
            }
        }

    }

    /**
     * Keys with the skin_ prefix and the plain CA, CB, CW, CL and CC keys come from the active
     * skin, the default-prefixed keys come from the base resources, and type is the current skin's
     * type. The default set covers CB0 to CB8 and CD0, which the skin set does not.
     */
    public static String buildColorConfig() {
        JSONObject skinJsonObject = new JSONObject();
        try {
            skinJsonObject.put("skin_CA0",getRgba(Resources2.Colors.skin_CA0));
            skinJsonObject.put("skin_CA1",getRgba(Resources2.Colors.skin_CA1));
            skinJsonObject.put("skin_CA2",getRgba(Resources2.Colors.skin_CA2));
            skinJsonObject.put("skin_CA3",getRgba(Resources2.Colors.skin_CA3));
            skinJsonObject.put("skin_CA4",getRgba(Resources2.Colors.skin_CA4));
            skinJsonObject.put("skin_CA5",getRgba(Resources2.Colors.skin_CA5));
            skinJsonObject.put("skin_CA6",getRgba(Resources2.Colors.skin_CA6));
            skinJsonObject.put("CA0",getRgba(Resources2.Colors.CA0));
            skinJsonObject.put("CA1",getRgba(Resources2.Colors.CA1));
            skinJsonObject.put("CA2",getRgba(Resources2.Colors.CA2));
            skinJsonObject.put("CA3",getRgba(Resources2.Colors.CA3));
            skinJsonObject.put("CA4",getRgba(Resources2.Colors.CA4));
            skinJsonObject.put("CA5",getRgba(Resources2.Colors.CA5));
            skinJsonObject.put("CA6",getRgba(Resources2.Colors.CA6));

            skinJsonObject.put("CB0",getRgba(Resources2.Colors.CB0));
            skinJsonObject.put("CB1",getRgba(Resources2.Colors.CB1));
            skinJsonObject.put("CB2",getRgba(Resources2.Colors.CB2));
            skinJsonObject.put("CB3",getRgba(Resources2.Colors.CB3));
            skinJsonObject.put("CB4",getRgba(Resources2.Colors.CB4));

            skinJsonObject.put("CW0",getRgba(Resources2.Colors.CW0));
            skinJsonObject.put("CW1",getRgba(Resources2.Colors.CW1));
            skinJsonObject.put("CW2",getRgba(Resources2.Colors.CW2));
            skinJsonObject.put("CW3",getRgba(Resources2.Colors.CW3));

            skinJsonObject.put("CL1",getRgba(Resources2.Colors.CL1));
            skinJsonObject.put("CL2",getRgba(Resources2.Colors.CL2));

            skinJsonObject.put("CC1", getRgba(Resources2.Colors.CC1));
            skinJsonObject.put("CC2", getRgba(Resources2.Colors.CC2));
            skinJsonObject.put("CC3", getRgba(Resources2.Colors.CC3));
            skinJsonObject.put("CC4", getRgba(Resources2.Colors.CC4));
            skinJsonObject.put("CC5", getRgba(Resources2.Colors.CC5));
            skinJsonObject.put("CC6", getRgba(Resources2.Colors.CC6));

            skinJsonObject.put("defaultCA0",getDefaultRgba(Resources2.Colors.CA0));
            skinJsonObject.put("defaultCA1",getDefaultRgba(Resources2.Colors.CA1));
            skinJsonObject.put("defaultCA2",getDefaultRgba(Resources2.Colors.CA2));
            skinJsonObject.put("defaultCA3",getDefaultRgba(Resources2.Colors.CA3));
            skinJsonObject.put("defaultCA4",getDefaultRgba(Resources2.Colors.CA4));
            skinJsonObject.put("defaultCA5",getDefaultRgba(Resources2.Colors.CA5));
            skinJsonObject.put("defaultCA6",getDefaultRgba(Resources2.Colors.CA6));

            skinJsonObject.put("defaultCB0",getDefaultRgba(Resources2.Colors.CB0));
            skinJsonObject.put("defaultCB1",getDefaultRgba(Resources2.Colors.CB1));
            skinJsonObject.put("defaultCB2",getDefaultRgba(Resources2.Colors.CB2));
            skinJsonObject.put("defaultCB3",getDefaultRgba(Resources2.Colors.CB3));
            skinJsonObject.put("defaultCB4",getDefaultRgba(Resources2.Colors.CB4));
            skinJsonObject.put("defaultCB5",getDefaultRgba(Resources2.Colors.CB5));
            skinJsonObject.put("defaultCB6",getDefaultRgba(Resources2.Colors.CB6));
            skinJsonObject.put("defaultCB7",getDefaultRgba(Resources2.Colors.CB7));
            skinJsonObject.put("defaultCB8",getDefaultRgba(Resources2.Colors.CB8));

            skinJsonObject.put("defaultCD0",getDefaultRgba(Resources2.Colors.CD0));
            skinJsonObject.put("type",SkinManager.getInstance().getCurrentSkin().type);

        } catch (Exception e) {
            // An exception stops filling at that key, and the entries put so far are still
            // serialized, so a caller can receive a partial object.
            e.printStackTrace();
        }
        return skinJsonObject.toString();
    }

    /**
     * 获取默认皮肤中的rgba通用函数
     */
    public static String getDefaultRgba(@ColorRes int id){
        // Reads through getBaseResources, bypassing the skin lookup that getRgba uses.
        int color = SkinManager.getInstance().getSkinResources().getBaseResources().getColor(id);
        // Alpha is scaled to 0–1 with one decimal, e.g. 0x80 gives 128/255 ≈ 0.5, always with a
        // decimal point (Locale.US), whatever the device's locale.
        String colorStr = String.format(Locale.US, "rgba(%d,%d,%d,%.1f)",
            Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255f);
        return colorStr;

    }

    /**
     * 获取皮肤中的rgba通用函数
     */
    public static String getRgba(@ColorRes int id){
        // Same format as getDefaultRgba, but resolved through the active skin. For example,
        // 0xFF336699 becomes rgba(51,102,153,1.0).
        int color = SkinManager.getInstance().getSkinResources().getColor(id);
        String colorStr = String.format(Locale.US, "rgba(%d,%d,%d,%.1f)",
            Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255f);
        return colorStr;

    }

}
