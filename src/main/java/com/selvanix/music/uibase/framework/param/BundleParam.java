/*
 * Adapts an Android Bundle to the Params getters, so callers get typed values whether a value was
 * stored as text or in its native type. Numeric getters parse the string form first, then fall
 * back to the typed Bundle getter, and otherwise return the caller's default. The export methods
 * copy each key into a fresh Map or JSONObject. getBundle returns the wrapped instance itself, so
 * edits made through it show up in later reads.
 */
package com.selvanix.music.uibase.framework.param;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selvanix.music.util.logtrack.LogTrack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleParam implements Params {

    @NonNull
    private Bundle bundle;

    private BundleParam(@NonNull Bundle bundle) {
        this.bundle = bundle;
    }

    public static BundleParam fromBundle(Bundle bundle) {
        assert bundle != null;
        return new BundleParam(bundle);
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public int getInt(String key, int defaultValue) {

        // Text is tried first, so a String "42" yields 42. An int stored under the key makes
        // getString return null, parseInt throws, and the typed lookup returns the int, e.g. 7. A
        // missing key, or text like "abc", fails both ways and keeps the default, and a warning is
        // logged each time.
        try {
            defaultValue = Integer.parseInt(bundle.getString(key));
        } catch (Exception ignored) {
            LogTrack.warningWithTag("BundleParam", "BundleParam.getInt parse int from string failed for "+ key);
            try {
                defaultValue = bundle.getInt(key, defaultValue);
            } catch (Exception e) {
                LogTrack.warningWithTag("BundleParam", "BundleParam.getInt parse int direct failed for "+ key);
            }
        }

        return defaultValue;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        // Same two-step lookup as getInt: any exception, including one from a null string, passes
        // control to the typed getter.
        try {
            defaultValue = Long.parseLong(bundle.getString(key));
        } catch (Exception e) {
            LogTrack.warningWithTag("BundleParam", "BundleParam.getLong parse long from string failed for "+ key);
            try {
                defaultValue = bundle.getLong(key, defaultValue);
            } catch (Exception e2) {
                LogTrack.warningWithTag("BundleParam", "BundleParam.getLong parse long direct failed for "+ key);
            }
        }
        return defaultValue;
    }

    @Override
    public float getFloat(String key, float defaultValue) {

        try {
            defaultValue = Float.parseFloat(bundle.getString(key));
        } catch (Exception e) {
            LogTrack.warningWithTag("BundleParam", "BundleParam.getFloat parse float from string failed for "+ key);
            try {
                defaultValue = bundle.getFloat(key, defaultValue);
            } catch (Exception e2) {
                LogTrack.warningWithTag("BundleParam", "BundleParam.getFloat parse float direct failed for "+ key);
            }
        }
        return defaultValue;
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        try {
            defaultValue = Double.parseDouble(bundle.getString(key));
        } catch (Exception e) {
            LogTrack.warningWithTag("BundleParam", "BundleParam.getDouble parse double from string failed for "+ key);
            try {
                defaultValue = bundle.getDouble(key, defaultValue);
            } catch (Exception e1) {
                LogTrack.warningWithTag("BundleParam", "BundleParam.getDouble parse double direct failed for "+ key);
            }

        }
        return defaultValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            // The raw value tells stored text apart from a stored boolean. parseBoolean is true
            // only for "true" in any case, so text "yes" or "1" gives false rather than the
            // default. Any exception is dropped without a log and the default is kept.
            Object v = bundle.get(key);
            if (v instanceof String) {
                defaultValue = Boolean.parseBoolean((String) v);
            } else {
                defaultValue = bundle.getBoolean(key, defaultValue);
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue) {
        // Any non-null value is turned into text, so an int 5 comes back as "5"; a key mapped to
        // null keeps the default.
        if (bundle.containsKey(key)) {
            Object v = bundle.get(key);
            if (v != null) {
                defaultValue = v.toString();
            }
        }
        return defaultValue;
    }

    @Nullable
    @Override
    public <T extends Parcelable> T getParcelable(String key) {
        return bundle.getParcelable(key);
    }

    @Nullable
    @Override
    public Serializable getSerializable(String key) {
        return bundle.getSerializable(key);
    }

    @NonNull
    @Override
    public Map<String, Object> toMap() {
        // A new map is built on each call, so removing entries from it leaves the bundle
        // untouched.
        Map<String, Object> params = new HashMap<>();

        for (String key : bundle.keySet()) {
            params.put(key, bundle.get(key));
        }

        return params;
    }

    @NonNull
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                // A value that JSONObject.put rejects, such as a non-finite double, is printed and
                // skipped, while later keys are still added.
                jsonObject.put(key, bundle.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }
}
