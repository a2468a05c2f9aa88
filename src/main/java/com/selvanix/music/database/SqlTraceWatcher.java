package com.selvanix.music.database;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SqlTraceWatcher implements DatabaseWatcher {

    /**
     * Newest record is kept at index 0, so walking from the front visits the most recent
     * statements first.
     */
    List<SqlRecord> sqlRecords = new ArrayList<>();
    /**
     * Weak reference, so binding the watcher does not keep the database alive.
     */
    WeakReference<SyncDatabaseImpl> databaseRef;

    final SyncDatabaseImpl getDatabase() {
        // Null when nothing is bound yet or the database has been collected.
        return databaseRef != null ? databaseRef.get() : null;
    }

    @Override
    public void bindDatabase(SyncDatabaseImpl db) {
        databaseRef = new WeakReference<>(db);
    }

    @Override
    public void putSql(String sql, final CursorSummary stats, long elapsed) {
        final int type = SqlStatementClassifier.classify(sql);
        if (type == SqlStatementClassifier.ANALYSE || type == SqlStatementClassifier.OTHER) {
            return; // 过滤掉analyse与其他语句.
        }
        // Statements without a cursor summary are recorded with a null dump and zero rows.
        SqlRecord record = stats == null ? new SqlRecord(sql, null, 0, elapsed)
                : new SqlRecord(sql, stats.dump, stats.rowCount, elapsed);
        sqlRecords.add(0, record);
    }


    static class SqlRecord {
        final long elapsedMillis;
        final String sql;
        final String dump;
        final int rowCount;

        public SqlRecord(String sql, String dump, int rowCount, long elapsedMillis) {
            this.sql = sql;
            this.dump = dump;
            this.rowCount = rowCount;
            this.elapsedMillis = elapsedMillis;
        }
    }
}
