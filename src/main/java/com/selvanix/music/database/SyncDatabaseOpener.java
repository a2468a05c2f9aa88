/*
 * Opens the database file and wraps it in queued readers and writers for everyday use. Schema
 * setup and runInTransaction skip those queues and run statements directly on the calling thread
 * through TransactionDatabase. The constructor brings the schema to the requested version before
 * it returns, so getDatabase only ever sees a ready schema.
 */
package com.selvanix.music.database;

import android.database.sqlite.SQLiteDatabase;

import com.selvanix.flow.taskqueue.QueueManager;
import com.selvanix.music.util.ProcessUtil;

import java.io.File;

/**
 * Opens an SQLite file as a {@link SyncDatabase}: reads run on the "database_read" queue, writes
 * one at a time on the "database_write" queue. The schema is made or upgraded by the
 * {@link DatabaseDDLHelper} in one transaction when the file's version differs from the one asked
 * for.
 */
public final class SyncDatabaseOpener {

    private final SQLiteDatabaseBackend backend;
    private final SyncDatabaseImpl database;

    /**
     * Blocks, so it must not run on the main thread.
     */
    public SyncDatabaseOpener(File file, int version, final DatabaseDDLHelper helper) throws Exception {
        ProcessUtil.assertNotMainThread();
        backend = new SQLiteDatabaseBackend(SQLiteDatabase.openOrCreateDatabase(file, null));
        database = new SyncDatabaseImpl(backend,
                QueueManager.getInstance().createQueue("database_read", Thread.NORM_PRIORITY, 3, 30),
                QueueManager.getInstance().createQueue("database_write", Thread.NORM_PRIORITY, 1, 30),
                null);
        // SQLite keeps this version in the file. A new file reports 0, which picks onCreate below
        // instead of onUpgrade.
        final int oldVersion = backend.getDatabase().getVersion();
        if (oldVersion != version) {
            runInTransaction(new TransactionExecutor<Void>() {
                @Override
                public Void executeInBackground(SyncDatabase db) {
                    if (oldVersion == 0) {
                        helper.onCreate(db);
                    } else {
                        helper.onUpgrade(db, oldVersion, version);
                    }
                    return null;
                }
            });
            // The version is set only after the transaction has committed. If the helper throws,
            // runInTransaction rethrows, this line is skipped, and the next open retries the same
            // create or upgrade.
            backend.getDatabase().setVersion(version);
        }
    }

    public SyncDatabase getDatabase() {
        return database;
    }

    /**
     * Runs the executor on the calling (background) thread inside one transaction: all its
     * statements are kept when it returns, none when it throws.
     */
    public <R> R runInTransaction(TransactionExecutor<R> executor) throws Exception {
        ProcessUtil.assertNotMainThread();
        SQLiteDatabase db = backend.getDatabase();
        db.beginTransaction();
        try {
            R result = executor.executeInBackground(new TransactionDatabase());
            // The transaction is marked successful only once the executor has returned.
            // endTransaction in the finally block then commits, or rolls back when the executor
            // threw before this line.
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public void close() {
        backend.getDatabase().close();
    }

    /**
     * Statements of a transaction run right on its thread, which holds the transaction.
     */
    private final class TransactionDatabase implements SyncDatabase {

        @Override
        public <T> T query(String sql, String[] args, CursorParser<T> parser) throws Exception {
            return backend.query(sql, args, parser);
        }

        @Override
        public int modify(String sql, String[] bindArgs) {
            // The String arguments go through the same bind path as plain writes, so each is bound
            // as text.
            return backend.update(sql, bindArgs);
        }

        @Override
        public long insertWithLastRowID(String sql, String[] bindArgs) {
            return backend.insert(sql, bindArgs);
        }
    }
}
