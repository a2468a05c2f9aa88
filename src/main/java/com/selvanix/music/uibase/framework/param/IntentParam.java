/*
 * Adapts an Intent's extras to the Params getters using the same rules as the Bundle-backed
 * version: numeric reads try the extra as text, then as its native type, then return the caller's
 * default. The extras are looked up again on every call, so extras put on the intent after
 * wrapping are seen. An intent with no extras behaves like an empty parameter set: getters return
 * defaults or null, and the exports return empty objects.
 */
package com.selvanix.music.uibase.framework.param;

import android.content.Intent;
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

public class IntentParam implements Params {

    private Intent intent;

    private IntentParam(Intent intent) {
        this.intent = intent;
    }

    public static IntentParam fromIntent(Intent intent) {
        assert intent != null;
        return new IntentParam(intent);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        try {
            // getStringExtra gives null for an absent or non-text extra, so parseInt throws and
            // getIntExtra is tried. A String "12" and an int extra 12 both yield 12. Text "x"
            // fails the parse, and getIntExtra then returns the default for a String-typed extra.
            defaultValue = Integer.parseInt(intent.getStringExtra(key));
        } catch (Exception ignored) {
            LogTrack.warningWithTag("IntentParam", "IntentParam.getInt parse int from string failed for "+ key);
            try {
                defaultValue = intent.getIntExtra(key, defaultValue);
            } catch (Exception e) {
                LogTrack.warningWithTag("IntentParam", "IntentParam.getInt parse int direct failed for "+ key);
            }
        }
        return defaultValue;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        try {
            // Same text-then-typed order as getInt; the float and double getters below differ only
            // in the parse call and the extra method they use.
            defaultValue = Long.parseLong(intent.getStringExtra(key));
        } catch (Exception e) {
            LogTrack.warningWithTag("IntentParam", "IntentParam.getLong parse long from string failed for "+ key);
            try {
                defaultValue = intent.getLongExtra(key, defaultValue);
            } catch (Exception e2) {
                LogTrack.warningWithTag("IntentParam", "IntentParam.getLong parse long direct failed for "+ key);
            }
        }
        return defaultValue;
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        try {
            defaultValue = Float.parseFloat(intent.getStringExtra(key));
        } catch (Exception e) {
            LogTrack.warningWithTag("IntentParam", "IntentParam.getFloat parse float from string failed for "+ key);
            try {
                defaultValue = intent.getFloatExtra(key, defaultValue);
            } catch (Exception e2) {
                LogTrack.warningWithTag("IntentParam", "IntentParam.getFloat parse float direct failed for "+ key);
            }
        }
        return defaultValue;
    }

    @Override
    public double getDouble(String key, double defaultValue) {
        try {
            defaultValue = Double.parseDouble(intent.getStringExtra(key));
        } catch (Exception e) {
            LogTrack.warningWithTag("IntentParam", "IntentParam.getDouble parse double from string failed for "+ key);
            try {
                defaultValue = intent.getDoubleExtra(key, defaultValue);
            } catch (Exception e1) {
                LogTrack.warningWithTag("IntentParam", "IntentParam.getDouble parse double direct failed for "+ key);
            }

        }
        return defaultValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            // Without extras the default is returned directly. Text goes through parseBoolean, so
            // only "true" in any case gives true, while "no" or "0" give false. A boolean extra
            // goes through getBooleanExtra. Exceptions are dropped with no log.
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object v = bundle.get(key);
                if (v instanceof String) {
                    defaultValue = Boolean.parseBoolean((String) v);
                } else {
                    defaultValue = intent.getBooleanExtra(key, defaultValue);
                }
            }
        } catch (Exception e) {
        }
        return defaultValue;
    }

    @Override
    public String getString(String key, String defaultValue) {
        if (intent.hasExtra(key)) {
            // hasExtra succeeded, so getExtras is non-null here. Any non-null value is turned into
            // text, e.g. a long 9 becomes "9".
            Object v = intent.getExtras().get(key);
            if (v != null) {
                defaultValue = v.toString();
            }
        }
        return defaultValue;
    }

    @Nullable
    @Override
    public <T extends Parcelable> T getParcelable(String key) {
        return intent.getParcelableExtra(key);
    }

    @Nullable
    @Override
    public Serializable getSerializable(String key) {
        return intent.getSerializableExtra(key);
    }

    @NonNull
    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> params = new HashMap<>();

        // Returns an empty map when the intent has no extras; otherwise there is one entry per
        // extra, with values shared by reference.
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            for (String key : bundle.keySet()) {
                params.put(key, bundle.get(key));
            }
        }

        return params;
    }

    @NonNull
    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    // Same per-key handling as the Bundle version: a value that put rejects is
                    // printed and skipped, and the other keys are still added.
                    jsonObject.put(key, bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonObject;
    }
}
