/*
 * Database-layer error that carries a detail message up through the app's exception base type.
 */
package com.selvanix.music.database;

import com.selvanix.music.exception.XiamiException;

public class DatabaseException extends XiamiException {
    public DatabaseException(String detailMessage) {
        super(detailMessage);
    }
}
