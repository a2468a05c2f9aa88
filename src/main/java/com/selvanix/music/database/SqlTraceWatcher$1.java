package com.selvanix.music.database;

import com.selvanix.music.util.collect.LazyIterable;

/**
 * Explains the query plans of the most recent SELECT statements.
 */
class SqlTraceWatcher$1 implements Runnable {
    final SqlTraceWatcher outer;
    final int count;

    SqlTraceWatcher$1(SqlTraceWatcher this$0, int n) {
        this.outer = this$0;
        this.count = n;
    }

    @Override
    public void run() {
        SyncDatabaseImpl db = outer.getDatabase();
        // Does nothing once the bound database is gone.
        if (db != null) {
            // The limit is applied before the filter, so count caps the records examined, not the
            // SELECTs found.
            LazyIterable.ofCollection(outer.sqlRecords)
                    .limit(count)
                    .filter(new SqlTraceWatcher$1$2(this))
                    .forEach(new SqlTraceWatcher$1$1(this, db));
        }
    }
}
