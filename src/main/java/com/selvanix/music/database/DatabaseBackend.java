/*
 * Abstract backend that runs raw SQL with bind arguments: inserts return a long, updates return an
 * int count, and queries hand their cursor to a Parsable whose result is returned.
 */
package com.selvanix.music.database;

public abstract class DatabaseBackend {

    public static final String[] EMPTY_ARGS = new String[0];
    /**
     * Insert statements.
     */
    public abstract long insert(String sql, Object[] bindArgs);

    /**
     * Update Statements.
     */
    public abstract int update(String sql, Object[] bindArgs);

    public abstract <T> T query(String sql, String[] selectionArgs, Parsable<T> parser)
            throws Exception;
}
