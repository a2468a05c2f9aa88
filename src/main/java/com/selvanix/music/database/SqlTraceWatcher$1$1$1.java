package com.selvanix.music.database;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.selvanix.music.util.logtrack.LogTrack;

/**
 * Writes the explained statement and its plan rows to the log; the parsed result is always null.
 */
class SqlTraceWatcher$1$1$1 implements Parsable<Object> {
    final SqlTraceWatcher$1$1 outer;
    final SqlTraceWatcher.SqlRecord record;

    SqlTraceWatcher$1$1$1(SqlTraceWatcher$1$1 this$2, SqlTraceWatcher.SqlRecord record) {
        outer = this$2;
        this.record = record;
    }

    @Override
    public synchronized Object parse(Cursor cursor) throws Exception {
        LogTrack.infoAlt("DatabaseDebugger:" + "explain sql:" + this.record.sql);
        LogTrack.infoAlt("DatabaseDebugger:" + DatabaseUtils.dumpCursorToString(cursor));

        return null;
    }
}
