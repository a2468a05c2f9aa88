/*
 * Read-only set of named parameters. Typed getters take a default for absent or unusable values,
 * while parcelable and serializable lookups may return null. The whole set can be exported as a
 * Map or a JSONObject.
 */
package com.selvanix.music.uibase.framework.param;

import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONObject;

public interface Params {

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    float getFloat(String key, float defaultValue);

    double getDouble(String key, double defaultValue);

    boolean getBoolean(String key, boolean defaultValue);

    String getString(String key, String defaultValue);

    <T extends Parcelable> T getParcelable(String key);

    Serializable getSerializable(String key);

    @NonNull Map<String, Object> toMap();

    @NonNull JSONObject toJSONObject();
}
