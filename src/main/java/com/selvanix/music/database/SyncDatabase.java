/*
 * Blocking database API: parsed queries, modifying statements returning an int, and inserts
 * returning a long.
 */
package com.selvanix.music.database;

public interface SyncDatabase {
    <T> T query(String sql, String[] args, CursorParser<T> parser) throws Exception;

    int modify(String sql, String[] bindArgs) throws Exception;

    long insertWithLastRowID(final String table, final String[] bindArgs) throws Exception;
}
