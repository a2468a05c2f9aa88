/*
 * Returns a file uri's path directly and a content uri's DATA column from the first row of a
 * content resolver query. Any other scheme, a null uri, or a content uri without a context gives
 * null.
 */
package com.selvanix.music.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * File paths behind content and file uris.
 */
public final class UriUtil {

    private UriUtil() {
    }

    /** The file path of the uri, or null when it has none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && context != null) {
            Cursor cursor = null;
            try {
                // Only the DATA column is asked for; when the provider lacks it, the index is
                // negative and the result is null.
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    return index >= 0 ? cursor.getString(index) : null;
                }
            } catch (RuntimeException e) {
                // Provider errors thrown at runtime, such as security or illegal-argument
                // exceptions, become null.
                return null;
            } finally {
                // Runs on every path, including the returns inside try, so the cursor is always
                // closed.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
