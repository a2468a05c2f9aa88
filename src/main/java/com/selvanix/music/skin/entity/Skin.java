/*
 * Value object for one app skin: a type code plus the fields that type uses. Color skins use
 * color, theme packages use id and version, and bundled skin files use a file name and path. The
 * constructor is private, so instances come only from the static build methods or copySkin. The
 * is... methods group types for callers, equals decides sameness per type, and SkinStorage saves
 * and restores the public fields.
 */
package com.selvanix.music.skin.entity;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import com.selvanix.music.skin.SkinManager;

import java.io.File;
import java.io.Serializable;

public class Skin implements Serializable {
    public static final int TYPE_DEFAULT = 0;//默认皮肤
    public static final int TYPE_OFFICIAL_WHITE = 1;//官方白皮肤
    public static final int TYPE_CUSTOM_COLOR = 2;//自定义皮肤
    public static final int TYPE_THEME = 3;//主题皮肤
    public static final int TYPE_NIGHT_MODE = 4;//暗夜模式
    public static final int TYPE_OFFICIAL_RED = 5;//官方红皮肤
    public static final int TYPE_PRESET_COLOR = 6;//预设颜色皮肤

    public static final String SKIN_FILE_NAME_NIGHT_MODE = "official_dark.skin";
    public static final String SKIN_FILE_NAME_OFFICIAL_WHITE = "official_white.skin";
    public static final String SKIN_FILE_NAME_OFFICIAL_RED = "official_red.skin";
    /**
     * Built once when the class loads, from the app files directory, so SkinManager must already
     * hold a context before Skin is first used.
     */
    public static final String SKIN_FILE_PATH_NIGHT_MODE = SkinManager.getInstance().getContext().getFilesDir() + File.separator + SKIN_FILE_NAME_NIGHT_MODE;
    public static final String SKIN_FILE_PATH_OFFICIAL_WHITE = SkinManager.getInstance().getContext().getFilesDir() + File.separator + SKIN_FILE_NAME_OFFICIAL_WHITE;
    public static final String SKIN_FILE_PATH_OFFICIAL_RED = SkinManager.getInstance().getContext().getFilesDir() + File.separator + SKIN_FILE_NAME_OFFICIAL_RED;
    /**
     * One of the TYPE_ constants; it drives equals and every is... check.
     */
    public int type = TYPE_DEFAULT;
    public long id;//类型为TYPE_THEME时有值
    public int version;//类型为TYPE_THEME时有值
    /**
     * 类型为TYPE_CUSTOM_COLOR时有值
     * 类型为TYPE_OFFICIAL_RED时有值
     */
    public @ColorInt
    int color;
    public String name;
    public String fileName;//类型为皮肤包时有值
    public String filePath;//类型为皮肤包时有值
    /**
     * topbar的颜色是否是白色
     */
    public boolean isTopbarWhite;
    //资源是否为预设颜色
    private boolean resourcePresetColor;

    /**
     * Private so every skin starts from a factory that sets the fields its type needs.
     */
    private Skin(int type) {
        this.type = type;
    }

    public static Skin buildDefaultSkin() {
        Skin skin = new Skin(TYPE_DEFAULT);
        skin.name = "默认";
        return skin;
    }

    public static Skin buildCustomColorSkin(@ColorInt int color) {
        return buildCustomColorSkin(color, false);
    }

    /**
     * Sets no file fields; the skin is defined by its color, which is also the only field equals
     * compares for this type.
     */
    public static Skin buildCustomColorSkin(@ColorInt int color, boolean isWhiteTopbar) {
        Skin skin = new Skin(TYPE_CUSTOM_COLOR);
        skin.name = "自定义";
        skin.color = color;
        skin.isTopbarWhite = isWhiteTopbar;
        return skin;
    }

    public static Skin buildPresetColorSkin(@ColorInt int color, String name) {
        return buildPresetColorSkin(color, name, false);
    }

    public static Skin buildPresetColorSkin(@ColorInt int color, String name, boolean isWhiteTopbar) {
        Skin skin = new Skin(TYPE_PRESET_COLOR);
        skin.name = name;
        skin.color = color;
        skin.isTopbarWhite = isWhiteTopbar;
        return skin;
    }

    /**
     * Theme skins are identified by id plus version; filePath points at the package and fileName
     * stays null.
     */
    public static Skin buildThemeSkin(long id, int version, String name, String filePath) {
        Skin skin = new Skin(TYPE_THEME);
        skin.id = id;
        skin.version = version;
        skin.name = name;
        skin.filePath = filePath;
        return skin;
    }

    public static Skin buildOfficialWhiteSkin() {
        Skin skin = new Skin(TYPE_OFFICIAL_WHITE);
        skin.name = "经典白";
        skin.fileName = SKIN_FILE_NAME_OFFICIAL_WHITE;
        skin.filePath = SKIN_FILE_PATH_OFFICIAL_WHITE;
        skin.isTopbarWhite = true;
        return skin;
    }

    public static Skin buildNightModeSkin() {
        Skin skin = new Skin(TYPE_NIGHT_MODE);
        skin.name = "夜间模式";
        skin.fileName = SKIN_FILE_NAME_NIGHT_MODE;
        skin.filePath = SKIN_FILE_PATH_NIGHT_MODE;
        skin.isTopbarWhite = false;
        return skin;
    }

    /**
     * Carries a fixed color but no file fields, and leaves the topbar flag false; equals ignores
     * its color.
     */
    public static Skin buildOfficialRedSkin() {
        Skin skin = new Skin(TYPE_OFFICIAL_RED);
        skin.name = "官方红";
        skin.color = Color.parseColor("#F33C5B");
        return skin;
    }

    public boolean isDefaultSkin() {
        return type == TYPE_DEFAULT;
    }

    public boolean isCustomColorSkin() {
        return type == TYPE_CUSTOM_COLOR;
    }

    public boolean isPresetColorSkin() {
        // Official red counts as a preset color skin here, though equals compares color only for
        // TYPE_PRESET_COLOR and TYPE_CUSTOM_COLOR.
        return type == TYPE_OFFICIAL_RED || type == TYPE_PRESET_COLOR;
    }

    public boolean isInternalResourceSkin() {
        return type == TYPE_NIGHT_MODE || type == TYPE_OFFICIAL_WHITE;
    }

    /**
     * 是否是白色背景
     *
     * @return
     */
    public boolean isWhiteBgSkin() {
        // Preset color, theme and night mode skins return false.
        return type == TYPE_OFFICIAL_WHITE
                || type == TYPE_OFFICIAL_RED
                || type == TYPE_DEFAULT
                || type == TYPE_CUSTOM_COLOR;
    }

    /**
     * 是否是外部皮肤包
     *
     * @return
     */
    public boolean isExternalResourceSkin() {
        return type == TYPE_THEME;
    }

    public boolean isOfficialWhiteSkin() {
        return type == TYPE_OFFICIAL_WHITE;
    }

    public boolean isOfficialRedSkin() {
        return type == TYPE_OFFICIAL_RED;
    }

    public boolean isResourcePresetColor() {
        return resourcePresetColor;
    }

    public boolean isNightModeSkin() {
        return type == TYPE_NIGHT_MODE;
    }

    public void setResourcePresetColor(boolean presetColor) {
        resourcePresetColor = presetColor;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof Skin) {
            Skin skin = (Skin) obj;
            if (this.type == skin.type) {
                if (this.type == TYPE_CUSTOM_COLOR || this.type == TYPE_PRESET_COLOR) {
                    result = this.color == skin.color;
                } else if (this.type == TYPE_THEME) {
                    result = this.id == skin.id && this.version == skin.version;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "Skin [type,color,id,version,name,path,topbarWhite="
                + type
                + ","
                + color
                + ","
                + id
                + ","
                + version
                + ","
                + name
                + ","
                + filePath
                + ","
                + isTopbarWhite
                + "]";
    }

    /**
     * Starts from a default skin and overwrites every public field, including type;
     * resourcePresetColor is not copied and stays false.
     */
    public static Skin copySkin(Skin skin) {
        Skin result = buildDefaultSkin();
        result.type = skin.type;
        result.id = skin.id;
        result.version = skin.version;
        result.color = skin.color;
        result.name = skin.name;
        result.fileName = skin.fileName;
        result.filePath = skin.filePath;
        result.isTopbarWhite = skin.isTopbarWhite;
        return result;
    }
}
