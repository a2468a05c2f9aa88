/*
 * Turns an Android Cursor into a value of type T; parsing may throw.
 */
package com.selvanix.music.database;

import android.database.Cursor;

public interface Parsable<T> {
    T parse(Cursor cursor) throws Exception;

    public interface ParsableItem {
    }
}
