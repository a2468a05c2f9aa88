/*
 * Wraps one SharedPreferences file, named by the subclass's getPreferenceName and fetched from
 * PreferenceCacheManager with the ContextHolder context on every operation. Typed puts use apply,
 * which returns nothing and writes asynchronously, so they cannot report failure. remove and clear
 * use commit and return its success flag. String sets are handled only from HONEYCOMB on: below it
 * a put is dropped and a get returns the given default.
 */
package com.selvanix.music.storage;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;

import com.selvanix.music.storage.internal.ContextHolder;
import com.selvanix.music.storage.internal.PreferenceCacheManager;

import java.util.Set;

public abstract class BasePreferences {

    private static final String TAG = "BasePreferences";

    @Deprecated
    protected BasePreferences(Class clazz) {}

    public BasePreferences(){}

    protected abstract String getPreferenceName();

    /**
     * No SharedPreferences is held in a field; each call resolves it again by name, so the name
     * must stay stable across calls.
     */
    protected SharedPreferences getSharedPreferences() {
        String fileName = getPreferenceName();
        return PreferenceCacheManager.getInstance().getPreferences(ContextHolder.getInstance().getContext(), fileName);
    }

    protected boolean remove(String key) {
        SharedPreferences preferences=getSharedPreferences();
        // commit writes synchronously and reports whether the write succeeded, which is what lets
        // remove and clear return a boolean.
        return preferences.edit().remove(key).commit();
    }

    protected boolean clear() {
        SharedPreferences preferences=getSharedPreferences();
        return preferences.edit().clear().commit();
    }

    protected void putBoolean(String key, boolean value) {
        SharedPreferences preferences=getSharedPreferences();
        // apply updates the in-memory map at once and persists in the background, so a following
        // get in this process already sees the value.
        preferences.edit().putBoolean(key, value).apply();
    }

    protected void putString(String key, String value) {
        SharedPreferences preferences=getSharedPreferences();
        preferences.edit().putString(key, value).apply();
    }

    protected void putFloat(String key, float value) {
        SharedPreferences preferences = getSharedPreferences();
        preferences.edit().putFloat(key, value).apply();
    }

    protected void putInt(String key, int value) {
        SharedPreferences preferences = getSharedPreferences();
        preferences.edit().putInt(key, value).apply();
    }

    protected void putLong(String key, long value) {
        SharedPreferences preferences = getSharedPreferences();
        preferences.edit().putLong(key, value).apply();
    }

    @SuppressLint("NewApi")
    protected void putStringSet(String key, Set<String> values) {
        // On older platforms the call is silently ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SharedPreferences preferences = getSharedPreferences();
            preferences.edit().putStringSet(key, values).apply();
        }
    }

    protected boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = getSharedPreferences();
        // SharedPreferences throws ClassCastException if the key holds a value of another type,
        // for example a string written with putString.
        return preferences.getBoolean(key, defaultValue);
    }

    protected String getString(String key, String defaultValue) {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.getString(key, defaultValue);
    }

    protected float getFloat(String key, float defaultValue) {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.getFloat(key, defaultValue);
    }

    protected int getInt(String key, int defaultValue) {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.getInt(key, defaultValue);
    }

    protected long getLong(String key, long defaultValue) {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.getLong(key, defaultValue);
    }

    @SuppressLint("NewApi")
    protected Set<String> getStringSet(String key, Set<String> defaultValues) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            SharedPreferences preferences = getSharedPreferences();
            return preferences.getStringSet(key, defaultValues);
        } else {
            // Mirrors putStringSet: below HONEYCOMB nothing was stored, so the default is the only
            // answer.
            return defaultValues;
        }
    }
}
