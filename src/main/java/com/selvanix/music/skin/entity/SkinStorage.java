/*
 * Persists skins as JSON strings in a preferences file, under one key for the skin in use and one
 * for the skin used before it. saveSkin flattens the public Skin fields into an ordered map and
 * writes its JSON. getSkin parses the JSON back into a map and reads each field through
 * SkinValueReader, falling back to default-skin values. Both sides log through SkinLogger and
 * report success or failure through netLog. Neither throws: failures come back as false or null.
 */
package com.selvanix.music.skin.entity;

import com.alibaba.fastjson.JSON;
import com.selvanix.music.analytics.TrackLogBuilder;
import com.selvanix.music.skin.util.SkinLogger;
import com.selvanix.music.storage.BasePreferences;

import java.util.LinkedHashMap;
import java.util.Map;

public class SkinStorage extends BasePreferences {
    private static final String SKIN_STORAGE_NAME = "skin_preferences";
    /**
     * 当前使用的皮肤
     */
    public static final String SKIN_USING = "skin_using";
    /**
     * 上次使用的皮肤
     */
    public static final String SKIN_LAST_USED = "skin_last_used";
    private static final String KEY_TYPE = "type";
    private static final String KEY_ID = "id";
    private static final String KEY_VERSION = "version";
    private static final String KEY_COLOR = "color";
    private static final String KEY_NAME = "name";
    private static final String KEY_FILE_NAME = "fileName";
    private static final String KEY_FILE_PATH = "filePath";
    private static final String KEY_TOPBAR_WHITE = "topbarWhite";

    @Override
    protected String getPreferenceName() {
        return SKIN_STORAGE_NAME;
    }

    public boolean saveLastUsedSkin(Skin skin) {
        return saveSkin(skin, SKIN_LAST_USED);
    }

    public Skin getLastUsedSkin() {
        return getSkin(SKIN_LAST_USED);
    }

    public boolean saveCurrentUsingSkin(Skin skin) {
        return saveSkin(skin, SKIN_USING);
    }

    public Skin getCurrentUsingSkin() {
        return getSkin(SKIN_USING);
    }

    /**
     * Returns true once the string has been passed to putString; any throwable, such as one from a
     * null skin, is logged and yields false. resourcePresetColor is not stored.
     */
    public boolean saveSkin(Skin skin, String key) {
        SkinLogger.log("SkinStorage saveSkin (prepare) = " + skin);
        boolean result = false;
        try {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(KEY_TYPE, skin.type);
            // Stored as a string so it comes back through Long.parseLong in getLong; for example,
            // id 42 is written as "42" and read back as 42L, even for values past the int range.
            map.put(KEY_ID, "" + skin.id);
            map.put(KEY_VERSION, skin.version);
            map.put(KEY_COLOR, skin.color);
            map.put(KEY_NAME, skin.name);
            map.put(KEY_FILE_NAME, skin.fileName);
            map.put(KEY_FILE_PATH, skin.filePath);
            map.put(KEY_TOPBAR_WHITE, skin.isTopbarWhite);
            String json = JSON.toJSONString(map);
            SkinLogger.log("SkinStorage saveSkin (jsonString) = " + json);
            putString(key, json);
            result = true;
            netLog("save skin success: " + skin);
        } catch (Throwable t) {
            SkinLogger.log("SkinStorage saveSkin (error)");
            netLog("save skin fail: " + skin + "  exception = " + t.getMessage());
            t.printStackTrace();
        }
        SkinLogger.log("SkinStorage saveSkin (result) = " + result);
        return result;
    }

    /**
     * Returns null both when nothing was saved under the key and when parsing fails. Otherwise
     * each field that is missing or of the wrong kind keeps the default skin's value.
     */
    public Skin getSkin(String key) {
        Skin skin = null;
        try {
            String jsonString = getString(key, null);
            SkinLogger.log("SkinStorage getSkin (jsonString) = " + jsonString);
            if (jsonString != null) {
                Map map = JSON.parseObject(jsonString, Map.class);
                SkinValueReader reader = new SkinValueReader(map);
                skin = Skin.buildDefaultSkin();
                skin.type = reader.getInt(KEY_TYPE, skin.type);
                skin.id = reader.getLong(KEY_ID, skin.id);
                skin.version = reader.getInt(KEY_VERSION, skin.version);
                skin.color = reader.getInt(KEY_COLOR, skin.color);
                // getString returns null for an absent key, so its default applies only when the
                // stored value is not a string.
                skin.name = reader.getString(KEY_NAME, null);
                skin.fileName = reader.getString(KEY_FILE_NAME, skin.fileName);
                skin.filePath = reader.getString(KEY_FILE_PATH, skin.filePath);
                skin.isTopbarWhite = reader.getBoolean(KEY_TOPBAR_WHITE, skin.isTopbarWhite);
            }
        } catch (Throwable t) {
            SkinLogger.log("SkinStorage getSkin (error)");
            netLog("get skin fail: null  exception = " + t.getMessage());
            t.printStackTrace();
            skin = null;
        }
        SkinLogger.log("SkinStorage getSkin = " + skin);
        return skin;
    }

    /**
     * Sends one tracking event tagged SKIN_LOG, with the message under the key logger.
     */
    public static void netLog(String logger) {
        TrackLogBuilder trackLogBuilder = new TrackLogBuilder("SKIN_LOG");
        trackLogBuilder.put("logger",logger);
        trackLogBuilder.commit();
    }

    /**
     * 从解析后的Map中按类型读取值，读取失败时返回默认值
     */
    public class SkinValueReader {
        private Map map;

        public SkinValueReader(Map map) {
            this.map = map;
        }

        public int getInt(String key, int defaultValue) {
            int result = defaultValue;
            try {
                // An absent key gives null, whose unboxing throws and leaves the default; a value
                // parsed as anything other than Integer does the same.
                result = ((Integer) map.get(key)).intValue();
            } catch (Exception e) {
            }
            return result;
        }

        public long getLong(String key, long defaultValue) {
            long result = defaultValue;
            try {
                // Expects the string form that saveSkin writes; a bare number or non-numeric text
                // falls back to the default.
                result = Long.parseLong((String) map.get(key));
            } catch (Exception e) {
            }
            return result;
        }

        public String getString(String key, String defaultValue) {
            String result = defaultValue;
            try {
                result = (String) map.get(key);
            } catch (Exception e) {
            }
            return result;
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            boolean result = defaultValue;
            try {
                result = ((Boolean) map.get(key)).booleanValue();
            } catch (Exception e) {
            }
            return result;
        }
    }
}
