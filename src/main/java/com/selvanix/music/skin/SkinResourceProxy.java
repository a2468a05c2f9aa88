/*
 * Resolves colors, color state lists, drawables and dimensions by first computing a base value and
 * then replacing it with the entry of the same name from a separately loaded skin package, when
 * one is set. SkinManager picks between two modes. Under a color skin the base value comes from
 * SkinColorHelper or DrawableSkinner, and the package overrides it only if a resource skin is also
 * active. Otherwise the base is the app's own resource and any set package overrides it. An entry
 * missing from the package makes getIdentifier return 0, the load then throws
 * Resources.NotFoundException, and the catch keeps the base value.
 */
package com.selvanix.music.skin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;

import com.selvanix.music.skin.drawable.DrawableSkinner;
import com.selvanix.music.skin.util.SkinLogger;

/**
 * Resources proxy for get resources
 */

public class SkinResourceProxy {
    /**
     * Supplies the app's own resources for base values and entry-name lookups.
     */
    private Context context;
    /**
     * Both stay null until setSkinPackage; while skinResources is null no override happens and the
     * two optional getters return null.
     */
    private Resources skinResources;
    private String skinPackageName;

    public SkinResourceProxy(Context context) {
        this.context = context;
    }

    /**
     * Passing null resources turns package overrides off for later calls.
     */
    public void setSkinPackage(Resources skinResources, String skinPackageName) {
        this.skinResources = skinResources;
        this.skinPackageName = skinPackageName;
    }

    public Resources getBaseResources() {
        return context.getResources();
    }

    /**
     * get color value
     *
     * @param id color resource id
     * @return color value
     */
    public int getColor(@ColorRes int id) {
        // Example: an id named title in the app is looked up as color title in the package; if
        // absent, the id is 0 and the base value stays. The type here is fixed to color, unlike in
        // getColorStateList.
        int originColor;

        if (SkinManager.getInstance().isColorSkin()) {
            originColor = SkinColorHelper.resolveColor(id);

            if (SkinManager.getInstance().isResourceSkin() && skinResources != null) {
                String entryName = getBaseResources().getResourceEntryName(id);

                SkinLogger.log("get theme skin color resName " +  entryName);

                int id2 = skinResources.getIdentifier(entryName, "color", skinPackageName);
                try {
                    originColor = skinResources.getColor(id2);
                } catch (Resources.NotFoundException e) {
                }
            }
        } else {
            originColor = getBaseResources().getColor(id);
            if (skinResources != null) {
                String entryName = getBaseResources().getResourceEntryName(id);
                SkinLogger.log("get theme skin color resName " + entryName);


                int id2 = skinResources.getIdentifier(entryName, "color", skinPackageName);
                try {
                    originColor = skinResources.getColor(id2);
                } catch (Resources.NotFoundException e) {
                }
            }
        }

        return originColor;
    }

    /**
     * get color state list
     *
     * @param id colorStateList resource id
     * @return color state list
     */
    public ColorStateList getColorStateList(@ColorRes int id) {

        // Here the package lookup uses the base resource's own type name, so the package entry
        // must have the same type. Under a color skin the base may be null when SkinColorHelper
        // fails, and stays null unless the package supplies one.
        ColorStateList originColorStateList;

        if (SkinManager.getInstance().isColorSkin()) {

            originColorStateList = SkinColorHelper.resolveColorStateList(id);

            if (SkinManager.getInstance().isResourceSkin() && skinResources != null) {

                String typeName = getBaseResources().getResourceTypeName(id);
                String entryName = getBaseResources().getResourceEntryName(id);
                SkinLogger.log("custom skin color list resName " + entryName);

                int id2 = skinResources.getIdentifier(entryName, typeName, skinPackageName);

                try {
                    originColorStateList = skinResources.getColorStateList(id2);
                } catch (Resources.NotFoundException e) {
                }
            }
        } else {
            originColorStateList = getBaseResources().getColorStateList(id);
            if (skinResources != null) {
                String typeName = getBaseResources().getResourceTypeName(id);
                String entryName = getBaseResources().getResourceEntryName(id);
                SkinLogger.logWithTag("skin_apply", "inner custom skin color list resName " + entryName);


                int id2 = skinResources.getIdentifier(entryName, typeName, skinPackageName);

                try {
                    originColorStateList = skinResources.getColorStateList(id2);
                } catch (Resources.NotFoundException e) {
                    SkinLogger.log(" ---  convert color state --- begin, cause not find res in skin package ");
                }
            }
        }
        return originColorStateList;
    }

    /**
     * Same two modes as getColor, with the package entry looked up under the drawable type.
     */
    public Drawable getDrawable(int id) {
        Drawable originDrawable;
        if (SkinManager.getInstance().isColorSkin()) {
            originDrawable = DrawableSkinner.loadSkinDrawable(id);
            if (SkinManager.getInstance().isResourceSkin() && skinResources != null) {
                String entryName = getBaseResources().getResourceEntryName(id);
                SkinLogger.logWithTag("skin_apply", "inner skin drawable resName " + entryName);
                int id2 = skinResources.getIdentifier(entryName, "drawable", skinPackageName);

                try {
                    originDrawable = skinResources.getDrawable(id2);
                } catch (Resources.NotFoundException e) {
                }
            }
        } else {
            originDrawable = getBaseResources().getDrawable(id);
            if (skinResources != null) {
                String entryName = getBaseResources().getResourceEntryName(id);
                SkinLogger.logWithTag("skin_apply", "outer skin drawable resName " + entryName);
                int id2 = skinResources.getIdentifier(entryName, "drawable", skinPackageName);

                try {
                    originDrawable = skinResources.getDrawable(id2);
                } catch (Resources.NotFoundException e) {
                }
            }
        }
        return originDrawable;
    }

    /**
     * Works by name, so the package can supply a drawable the app lacks: the app id is then 0, and
     * outside a color skin the base value is null.
     */
    public Drawable getDrawableByName(String name) {
        int id = getBaseResources().getIdentifier(name, "drawable", context.getPackageName());
        Drawable originDrawable;
        if (SkinManager.getInstance().isColorSkin()) {
            originDrawable = DrawableSkinner.loadSkinDrawable(id);
            if (SkinManager.getInstance().isResourceSkin() && skinResources != null) {
                SkinLogger.logWithTag("skin_apply", "inner skin drawable resName " + name);
                int id2 = skinResources.getIdentifier(name, "drawable", skinPackageName);

                try {
                    originDrawable = skinResources.getDrawable(id2);
                } catch (Resources.NotFoundException e) {
                }
            }
        } else {
            originDrawable = id != 0 ? getBaseResources().getDrawable(id) : null;
            if (skinResources != null) {
                SkinLogger.logWithTag("skin_apply", "outer skin drawable resName " + name);
                int id2 = skinResources.getIdentifier(name, "drawable", skinPackageName);

                try {
                    originDrawable = skinResources.getDrawable(id2);
                } catch (Resources.NotFoundException e) {
                }
            }
        }
        return originDrawable;
    }

    /**
     * Uses getDrawableByName with the fixed name skin_global_bg.
     */
    public Drawable getGlobalBgDrawable() {
        return getDrawableByName("skin_global_bg");
    }

    /**
     * Returns a dimension in pixels, not a color: the app's dimen, replaced by the package's dimen
     * of the same entry name when a package is set, in either skin mode.
     */
    public int getDefaultRgba(int id) {
        int originDimensionPixelSize = getBaseResources().getDimensionPixelSize(id);
        if (skinResources != null) {
            String entryName = getBaseResources().getResourceEntryName(id);
            int id2 = skinResources.getIdentifier(entryName, "dimen", skinPackageName);
            try {
                originDimensionPixelSize = skinResources.getDimensionPixelSize(id2);
            } catch (Resources.NotFoundException e) {
            }
        }
        return originDimensionPixelSize;
    }

    /**
     * Yields null when no package is set or it lacks the color, so callers can tell an absent
     * preset from a real color value; any exception also maps to null.
     */
    public Integer getPresetColor() {
        Integer color;
        try {
            if (skinResources != null) {
                int id2 = skinResources.getIdentifier("xiami_preset_color",
                        "color", skinPackageName);
                color = skinResources.getColor(id2);
            } else {
                color = null;
            }
        } catch (Exception e) {
            color = null;
        }
        return color;
    }

    /**
     * Same null-on-absence rule as getPresetColor, for a bool resource.
     */
    public Boolean getTopBarWhite() {
        Boolean isWhite;
        try {
            if (skinResources != null) {
                int id2 = skinResources.getIdentifier("xiami_topbar_white",
                        "bool", skinPackageName);
                isWhite = skinResources.getBoolean(id2);
            } else {
                isWhite = null;
            }
        } catch (Exception e) {
            isWhite = null;
        }
        return isWhite;
    }
}
