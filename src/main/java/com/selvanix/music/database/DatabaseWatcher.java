/*
 * Observer that a SyncDatabaseImpl binds itself to and then notifies after each statement with its
 * SQL, an optional cursor summary and elapsed milliseconds.
 */
package com.selvanix.music.database;

public interface DatabaseWatcher {
    void bindDatabase(SyncDatabaseImpl db);
    void putSql(String sql, CursorSummary cursorStats, long elapsed);

    public final class CursorSummary {
        public final String dump;
        public final int rowCount;

        public CursorSummary(String s, int count) {
            this.dump = s;
            this.rowCount = count;
        }
    }
}
