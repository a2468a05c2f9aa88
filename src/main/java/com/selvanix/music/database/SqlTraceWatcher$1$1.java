package com.selvanix.music.database;

import com.selvanix.music.util.collect.Consumer;

class SqlTraceWatcher$1$1 implements Consumer {
    final SqlTraceWatcher$1 outer;
    final SyncDatabaseImpl database;

    SqlTraceWatcher$1$1(SqlTraceWatcher$1 this$1, SyncDatabaseImpl database) {
        this.outer = this$1;
        this.database = database;
    }

    public void then(Object record) {
        explain((SqlTraceWatcher.SqlRecord)record);
    }

    /**
     * Runs a query plan for a recorded statement; failures are only printed, so one bad statement
     * does not stop the others.
     */
    public void explain(SqlTraceWatcher.SqlRecord record) {
        Exception e;
        try {
            database.queryParsed("explain query plan " + record.sql,
                    null,
                    new SqlTraceWatcher$1$1$1(this,
                            record));
            return;
        } catch (Exception e1) {
           e = e1;
            e.printStackTrace();
        }

    }
}
