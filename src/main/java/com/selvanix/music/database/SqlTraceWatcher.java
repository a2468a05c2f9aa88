/*
 * Records executed SQL statements for debugging and can later log SQLite query plans for recent
 * SELECTs. SyncDatabaseImpl binds itself through bindDatabase and reports each statement to
 * putSql, which keeps the newest record first. ExplainRecentSelectsTask walks the leading records,
 * keeps SELECTs, and hands each to QueryPlanExplainer, which reruns it as an explain query plan
 * through the bound database. QueryPlanLogger then writes the original SQL and the plan cursor to
 * the log.
 */
package com.selvanix.music.database;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.selvanix.music.util.collect.Consumer;
import com.selvanix.music.util.collect.LazyIterable;
import com.selvanix.music.util.collect.Predicate;
import com.selvanix.music.util.logtrack.LogTrack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SqlTraceWatcher implements DatabaseWatcher {

    /**
     * Kept newest first because putSql inserts at index 0, so the task's limit takes the most
     * recent entries.
     */
    List<SqlRecord> sqlRecords = new ArrayList<>();
    /**
     * Held weakly, so the watcher does not keep the database alive; getDatabase returns null when
     * unbound or after collection.
     */
    WeakReference<SyncDatabaseImpl> databaseRef;

    final SyncDatabaseImpl getDatabase() {
        return databaseRef != null ? databaseRef.get() : null;
    }

    @Override
    public void bindDatabase(SyncDatabaseImpl db) {
        databaseRef = new WeakReference<>(db);
    }

    @Override
    public void putSql(String sql, final CursorSummary stats, long elapsed) {
        final int type = SqlStatementClassifier.classify(sql);
        // The explain statements this class issues start with EXP, classify as OTHER, and so are
        // not recorded themselves.
        if (type == SqlStatementClassifier.ANALYSE || type == SqlStatementClassifier.OTHER) {
            return; // 过滤掉analyse与其他语句.
        }
        // Insert and update executors report a null summary, which gives a record with no dump and
        // a row count of 0.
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

    static class ExplainRecentSelectsTask implements Runnable {
        final SqlTraceWatcher outer;
        final int count;

        ExplainRecentSelectsTask(SqlTraceWatcher watcher, int n) {
            this.outer = watcher;
            this.count = n;
        }

        @Override
        public void run() {
            SyncDatabaseImpl db = outer.getDatabase();
            // If the database was never bound or has been collected, the task does nothing.
            if (db != null) {
                LazyIterable.ofCollection(outer.sqlRecords)
                        .limit(count)
                        .filter(new SelectRecordFilter(this))
                        .forEach(new QueryPlanExplainer(this, db));
            }
        }
    }

    static class QueryPlanExplainer implements Consumer {
        final ExplainRecentSelectsTask outer;
        final SyncDatabaseImpl database;

        QueryPlanExplainer(ExplainRecentSelectsTask task, SyncDatabaseImpl database) {
            this.outer = task;
            this.database = database;
        }

        public void then(Object record) {
            explain((SqlTraceWatcher.SqlRecord)record);
        }

        public void explain(SqlTraceWatcher.SqlRecord record) {
            // queryParsed blocks until the read queue has run the statement; a failure is printed
            // and swallowed here, so the consumer does not throw for one bad record.
            try {
                database.queryParsed("explain query plan " + record.sql,
                        null,
                        new QueryPlanLogger(this,
                                record));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    static class QueryPlanLogger implements Parsable<Object> {
        final QueryPlanExplainer outer;
        final SqlTraceWatcher.SqlRecord record;

        QueryPlanLogger(QueryPlanExplainer explainer, SqlTraceWatcher.SqlRecord record) {
            outer = explainer;
            this.record = record;
        }

        @Override
        public synchronized Object parse(Cursor cursor) throws Exception {
            // Logs the original SQL before the plan rows; the returned null is ignored by explain.
            LogTrack.infoAlt("DatabaseDebugger:" + "explain sql:" + this.record.sql);
            LogTrack.infoAlt("DatabaseDebugger:" + DatabaseUtils.dumpCursorToString(cursor));

            return null;
        }
    }

    static class SelectRecordFilter implements Predicate {
        final ExplainRecentSelectsTask outer;

        SelectRecordFilter(ExplainRecentSelectsTask task) {
            this.outer = task;
        }

        public boolean apply(Object record) {
            return isSelect((SqlTraceWatcher.SqlRecord)record);
        }

        /**
         * Reclassifies the stored SQL instead of storing its type, so only statements whose
         * trimmed text starts with SEL pass.
         */
        public boolean isSelect(SqlTraceWatcher.SqlRecord record) {
            return SqlStatementClassifier.classify(record.sql) == SqlStatementClassifier.SELECT;
        }
    }
}
