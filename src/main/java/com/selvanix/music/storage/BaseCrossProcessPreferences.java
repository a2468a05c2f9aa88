/*
 * Stores preferences either directly in the base class's SharedPreferences or through a content
 * provider at PreferencesUri.uri, choosing per call with isDirectContactPreferences. Direct mode
 * applies when the current process is the provider's process, or after an insert has failed once
 * for this instance. Remote writes go through put, which packs file name, key, stringified value
 * and a class-name type tag into ContentValues. Remote reads go through the private getString,
 * which sends type, file name, key and default as selection arguments and parses column 0 back
 * into the requested type. The context comes from ContextHolder, which StorageBootstrap.init
 * fills, so that init is expected to run before any instance is built.
 */
package com.selvanix.music.storage;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.selvanix.music.storage.internal.ContextHolder;
import com.selvanix.music.storage.internal.PreferencesUri;
import com.selvanix.music.storage.internal.ProcessName;

import java.util.Set;

public abstract class BaseCrossProcessPreferences extends BasePreferences {
    private static final String TAG = "BaseCrossProcessPreferences";
    private final Context mContext;
    private final String mFileName;
    /**
     * Set to true only when an insert throws IllegalArgumentException and never reset, so from
     * then on this instance reads and writes local SharedPreferences.
     */
    private boolean mCloseContentProvider;

    @Deprecated
    public BaseCrossProcessPreferences(Class c) {
        this();
    }

    public BaseCrossProcessPreferences(){
        // getPreferenceName is called from this constructor, before subclass field initialisers
        // run, so an override must not depend on subclass instance fields; a null or empty result
        // throws.
        mCloseContentProvider = false;
        mContext = ContextHolder.getInstance().getContext();
        mFileName = getPreferenceName();
        if (mFileName == null || mFileName.length() == 0) {
            throw new IllegalArgumentException("fileName is null!");
        }
    }

    @Override
    protected abstract String getPreferenceName();

    @Override
    public boolean remove(String key) {
        if (isDirectContactPreferences()) {
            return super.remove(key);
        }
        // Remote removal returns true only when the provider reports at least one deleted row.
        Uri uri = PreferencesUri.uri;
        String[] selectionArgs = new String[] {mFileName, key};
        if (mContext.getContentResolver().delete(uri, "remove", selectionArgs) > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean clear() {
        if (isDirectContactPreferences()) {
            return super.clear();
        }
        // The "clear" selection with only the file name asks the provider to empty that whole
        // file.
        Uri uri = PreferencesUri.uri;
        String[] selectionArgs = new String[] {mFileName};
        if (mContext.getContentResolver().delete(uri, "clear", selectionArgs) > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void putBoolean(String key, boolean value) {
        if (isDirectContactPreferences()) {
            super.putBoolean(key, value);
        } else{
            put(key, value);
        }
    }

    @Override
    public void putString(String key, String value) {
        if (isDirectContactPreferences()) {
            super.putString(key, value);
        } else {
            put(key, value);
        }
    }

    @Override
    public void putFloat(String key, float value) {
        if (isDirectContactPreferences()) {
            super.putFloat(key, value);
        } else {
            put(key, value);
        }
    }

    @Override
    public void putInt(String key, int value) {
        if (isDirectContactPreferences()) {
            super.putInt(key, value);
        } else {
            put(key, value);
        }
    }

    @Override
    public void putLong(String key, long value) {
        if (isDirectContactPreferences()) {
            super.putLong(key, value);
        } else {
            put(key, value);
        }
    }

    /**
     * String sets never cross processes; they always use the local SharedPreferences.
     */
    @Override
    public void putStringSet(String key, Set<String> values) {
        super.putStringSet(key, values);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        if (isDirectContactPreferences()) {
            return super.getBoolean(key, defaultValue);
        } else {
            // String.valueOf(Boolean.class) gives "class java.lang.Boolean", the same tag put
            // derives from an autoboxed boolean's getClass(). A returned string other than "true"
            // (ignoring case) parses as false.
            String value = getString(key, String.valueOf(defaultValue), String.valueOf(Boolean.class));
            return value == null ? defaultValue : Boolean.valueOf(value);
        }
    }

    @Override
    public String getString(String key, String defaultValue) {
        if (isDirectContactPreferences()) {
            return super.getString(key, defaultValue);
        } else {
            String value = getString(key, defaultValue, String.valueOf(String.class));
            return value == null ? defaultValue : value;
        }
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        if (isDirectContactPreferences()) {
            return super.getFloat(key, defaultValue);
        } else {
            String value = getString(key, String.valueOf(defaultValue), String.valueOf(Float.class));
            // Only the provider query is guarded, so a returned string that is not a valid number
            // makes Float.valueOf throw NumberFormatException to the caller.
            return value == null ? defaultValue : Float.valueOf(value);
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        if (isDirectContactPreferences()) {
            return super.getInt(key, defaultValue);
        } else {
            String value = getString(key, String.valueOf(defaultValue), String.valueOf(Integer.class));
            // A null from the query, such as after a provider exception, falls back to
            // defaultValue rather than parsing.
            return value == null ? defaultValue : Integer.valueOf(value);
        }
    }

    @Override
    public long getLong(String key, long defaultValue) {
        if (isDirectContactPreferences()) {
            return super.getLong(key, defaultValue);
        } else {
            String value = getString(key, String.valueOf(defaultValue), String.valueOf(Long.class));
            return value == null ? defaultValue : Long.valueOf(value);
        }
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValues) {
        return super.getStringSet(key, defaultValues);
    }

    // 通过 content provider 读取值，失败时返回 null
    private String getString(String key, String defaultValue, String type) {
        // The result of moveToFirst is ignored; on an empty cursor getString(0) throws, the catch
        // logs it, and null is returned so callers use their default.
        Cursor cursor = null;
        // The order type, file name, key, default is the contract with the provider's "get"
        // selection.
        String[] selectionArgs = new String[] {type, mFileName, key, defaultValue};
        try {
            cursor = mContext.getContentResolver().query(PreferencesUri.uri, null, "get", selectionArgs, null);
            if (cursor != null) {
                cursor.moveToFirst();
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @SuppressLint("LongLogTag")
    private void put(String key, Object value) {
        Log.d(TAG, getClass().getSimpleName() + " " + key + " " + String.valueOf(value));
        final ContentValues cv = new ContentValues();
        cv.put("fileName", mFileName);
        cv.put("key", key);
        cv.put("value", String.valueOf(value));
        // The tag is the boxed value's class, for example "class java.lang.Integer" for putInt; a
        // null string value sends the literal "null" for both value and type.
        cv.put("type", value != null ? String.valueOf(value.getClass()) : "null");
        try {
            mContext.getContentResolver().insert(PreferencesUri.uri, cv);
        } catch(IllegalArgumentException e) {
            // An unresolvable provider surfaces as IllegalArgumentException; this write is lost,
            // and later calls on this instance go direct.
            mCloseContentProvider = true;// content provider 当前无法被解析
            e.printStackTrace();
        }
    }

    protected boolean isDirectContactPreferences() {
        // Evaluated on every call: true when this process's name equals the provider's process
        // name, otherwise the fallback flag decides.
        return com.selvanix.music.util.ProcessUtil.getProcessName(mContext).equals(getProviderProcessName()) ? true : mCloseContentProvider;
    }

    private String getProviderProcessName() {
        return ProcessName.getProcessName(ContextHolder.getInstance().getContext());
    }
}
