package com.selvanix.music.database;

import com.selvanix.music.util.collect.Predicate;

/**
 * Keeps only SELECT records, since those are the ones whose plans get explained.
 */
class SqlTraceWatcher$1$2 implements Predicate {
    final SqlTraceWatcher$1 outer;

    SqlTraceWatcher$1$2(SqlTraceWatcher$1 this$1) {
        this.outer = this$1;
    }

    public boolean apply(Object record) {
        return isSelect((SqlTraceWatcher.SqlRecord)record);
    }

    public boolean isSelect(SqlTraceWatcher.SqlRecord record) {
        return SqlStatementClassifier.classify(record.sql) == SqlStatementClassifier.SELECT;
    }
}
