/*
 * Exposes SharedPreferences files through ContentProvider calls so other processes can read and
 * write them. insert stores a typed value and broadcasts the change for PreferencesDispatcher.
 * query reads a value, tests a key or reports the process name, and delete removes a key or clears
 * a file. The selection string picks the operation, and arguments come positionally in
 * selectionArgs. Values travel as text with a type name produced by String.valueOf of a boxed
 * class. Files are opened through PreferenceCacheManager.
 */
package com.selvanix.music.storage.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.selvanix.music.util.ProcessUtil;

public class PreferencesProvider extends ContentProvider {

    public PreferencesProvider() {
    }

    @Override
    public int delete(@NonNull Uri uri, String selection, String[] selectionArgs) {
        // Selection is matched ignoring case; any other selection deletes nothing and returns 0.
        if ("clear".equalsIgnoreCase(selection)) {
            return clearValues(selectionArgs);
        } else if ("remove".equalsIgnoreCase(selection)) {
            return removeValue(selectionArgs);
        }

        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        Context context = getContext();
        if (context != null) {
            // The broadcast is limited to this app's package and uses the action
            // PreferencesDispatcher listens for.
            Intent intent = new Intent("com.selvanix.music.preferences.change.action");
            intent.setPackage(context.getPackageName());
            // The broadcast goes out only when the type was recognised and the value stored;
            // insert returns null either way.
            if (writeValues(values, intent)) {
                context.sendBroadcast(intent);
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection is matched ignoring case; an unknown selection returns a null cursor.
        if ("get".equalsIgnoreCase(selection)) {
            return queryValue(selectionArgs);
        } else if ("contains".equalsIgnoreCase(selection)) {
            return containsKey(selectionArgs);
        } else if ("process".equalsIgnoreCase(selection)) {
            // One column named "value" and one row holding the process name.
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new String[]{ProcessUtil.getProcessName(getContext())});
            return cursor;
        }
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates change nothing and always report 0 rows.
        return 0;
    }

    private boolean writeValues(ContentValues values, Intent intent) {
        Context context = getContext();
        if (context != null) {
            // String.valueOf turns a missing entry into the text "null", so an absent fileName
            // opens a file with that name.
            String fileName = String.valueOf(values.get("fileName"));
            String type = String.valueOf(values.get("type"));
            String key = String.valueOf(values.get("key"));
            String v = String.valueOf(values.get("value"));

            SharedPreferences preferences = PreferenceCacheManager.getInstance().getPreferences(context, fileName);
            SharedPreferences.Editor editor = preferences.edit();

            // The extras carry the same text that PreferencesDispatcher later converts, not the
            // parsed value.
            intent.putExtra("fileName", fileName);
            intent.putExtra("type", type);
            intent.putExtra("key", key);
            intent.putExtra("value", v);

            return putTypedValue(editor, type, key, v);

        }
        return false;
    }

    private boolean putTypedValue(SharedPreferences.Editor editor, String type, String key, String v) {

        boolean ok = true;

        // E.g. type "class java.lang.Long" with v "12" stores 12L; non-numeric text for a numeric
        // type throws before apply, so nothing is stored and no broadcast is sent.
        if (type.equals(String.valueOf(Integer.class))) {
            editor.putInt(key, Integer.valueOf(v));
        } else if (type.equals(String.valueOf(Long.class))) {
            editor.putLong(key, Long.valueOf(v));
        } else if (type.equals(String.valueOf(Float.class))) {
            editor.putFloat(key, Float.valueOf(v));
        } else if (type.equals(String.valueOf(Boolean.class))) {
            editor.putBoolean(key, Boolean.valueOf(v));
        } else if (type.equals(String.valueOf(String.class))) {
            editor.putString(key, v);
        } else {
            ok = false;
        }

        if (ok) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the broadcast can precede the disk write.
            editor.apply();
        }
        return ok;
    }

    private Cursor queryValue(String[] selectionArgs) {
        Context context = getContext();
        if (context != null) {
            // Arguments are type, file name, key and default text in that order; fewer than four
            // throws ArrayIndexOutOfBoundsException.
            String type = selectionArgs[0];
            String fileName = selectionArgs[1];
            String key = selectionArgs[2];
            String defValue = selectionArgs[3];

            SharedPreferences preferences = PreferenceCacheManager.getInstance().getPreferences(context, fileName);

            Object value = getTypedValue(preferences, type, key, defValue);
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            // The value is returned as text in a single "value" cell, null when the stored or
            // default value is null.
            cursor.addRow(new String[]{value != null ? String.valueOf(value) : null});

            return cursor;
        }
        return null;
    }

    private Object getTypedValue(SharedPreferences preferences, String type, String key, String defValue) {
        // An unknown type returns the default text unchanged without reading the file.
        Object value = defValue;
        if (type.equals(String.valueOf(Integer.class))) {
            // Numeric defaults are parsed before the lookup, so a non-numeric default throws even
            // when the key exists.
            value = preferences.getInt(key, Integer.valueOf(defValue));
        } else if (type.equals(String.valueOf(Long.class))) {
            value = preferences.getLong(key, Long.valueOf(defValue));
        } else if (type.equals(String.valueOf(Float.class))) {
            value = preferences.getFloat(key, Float.valueOf(defValue));
        } else if (type.equals(String.valueOf(Boolean.class))) {
            value = preferences.getBoolean(key, Boolean.valueOf(defValue));
        } else if (type.equals(String.valueOf(String.class))) {
            value = preferences.getString(key, defValue);
        }

        return value;
    }

    private int removeValue(String[] selectionArgs) {
        int result = 0;
        Context context = getContext();
        if (context != null) {
            // Arguments here are file name then key, unlike the four-part order used by get.
            String fileName = selectionArgs[0];
            String key = selectionArgs[1];

            SharedPreferences preferences = PreferenceCacheManager.getInstance().getPreferences(context, fileName);
            SharedPreferences.Editor editor = preferences.edit();

            // commit writes synchronously; the result is 1 when it reports success and 0
            // otherwise.
            boolean ok = editor.remove(key).commit();
            result = ok ? 1 : 0;
        }

        return result;
    }

    private int clearValues(String[] selectionArgs) {
        int result = 0;
        Context context = getContext();
        if (context != null) {
            String fileName = selectionArgs[0];

            SharedPreferences preferences = PreferenceCacheManager.getInstance().getPreferences(context, fileName);
            SharedPreferences.Editor editor = preferences.edit();

            // Clears every key in the named file, committing synchronously.
            boolean ok = editor.clear().commit();
            result = ok ? 1 : 0;
        }

        return result;
    }

    private Cursor containsKey(String[] selectionArgs) {
        Context context = getContext();
        if (context != null) {
            String fileName = selectionArgs[0];
            String key = selectionArgs[1];

            SharedPreferences preferences = PreferenceCacheManager.getInstance().getPreferences(context, fileName);
            boolean result = preferences.contains(key);
            // Presence is signalled by a non-null cursor with one empty row; an absent key returns
            // null.
            if(result) {
                MatrixCursor cursor = new MatrixCursor(new String[0]);
                cursor.addRow(new String[0]);
                return cursor;
            }
        }
        return null;
    }
}
