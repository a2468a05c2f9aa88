/*
 * Blocking SyncDatabase built on task queues: each call wraps a statement executor in a
 * SyncResultExecutor, enqueues a DatabaseExecuteTask and parks the calling thread on a latch until
 * the task finishes. Queries go to the read queue, while modify and insertWithLastRowID go to the
 * write queue. BaseExecutor subclasses time the backend call and report the SQL, cursor summary
 * and elapsed time to the optional watcher. Results and exceptions travel back to the caller
 * through fields of SyncResultExecutor.
 */
package com.selvanix.music.database;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.selvanix.flow.taskqueue.TaskQueue;
import com.selvanix.music.database.DatabaseExecuteTask.SQLExecutor;
import com.selvanix.music.util.ProcessUtil;

import java.util.concurrent.CountDownLatch;

final class SyncDatabaseImpl implements SyncDatabase {

    private TaskQueue readQueue, writeQueue;
    private DatabaseBackend backend;
    private DatabaseWatcher watcher;

    SyncDatabaseImpl(DatabaseBackend backend, TaskQueue readQueue, TaskQueue writeQueue, DatabaseWatcher watcher) {
        this.backend = backend;
        this.readQueue = readQueue;
        this.writeQueue = writeQueue;
        this.watcher = watcher;
        if (watcher != null) {
            // The watcher gets this instance before any statement runs, so it can later issue its
            // own queries, such as plan explanations.
            watcher.bindDatabase(this);
        }
    }

    /**
     * Bridges the queue thread and the caller: execute runs on the queue and stores the result or
     * exception, countdown releases the latch, and awaitResult reads the fields afterward. The
     * latch's happens-before guarantee makes those fields visible to the waiting thread.
     */
    private static class SyncResultExecutor<T> implements
            CountDownable, SQLExecutor<T> {

        private CountDownLatch latch = new CountDownLatch(1);
        private SQLExecutor<T> executor;
        private T result;
        private Exception error;

        SyncResultExecutor(SQLExecutor<T> executor) {
            this.executor = executor;
        }

        /**
         * If execute threw, result stays unset; awaitResult rethrows the stored exception instead.
         */
        T await() throws InterruptedException {
            latch.await();
            return result;
        }

        private T awaitResult() throws Exception {
            T r = await();
            if (error != null) {
                throw error;
            }
            return r;
        }

        @Override
        public T execute(DatabaseBackend database, String sql, String[] args)
                throws Exception {
            try {
                result = executor.execute(database, sql, args);
            } catch (Exception e) {
                // Stored before rethrowing so the waiting caller sees the failure;
                // DatabaseExecuteTask's finally block still calls countdown, so the caller does
                // not stay blocked after a failed statement.
                error = e;
                throw e;
            }
            return result;
        }

        @Override
        public void countdown() {
            latch.countDown();
        }
    }

    @Override
    public <R> R query(String sql, String[] args, CursorParser<R> parser)
            throws Exception {
        return queryParsed(sql, args, parser);
    }

    public <R> R queryParsed(String sql, String[] args, Parsable<R> parser)
            throws Exception {
        ProcessUtil.assertNotMainThread();
        SyncResultExecutor<R> executor = new SyncResultExecutor<>(
                new QueryExecutor<>(parser, watcher));
        DatabaseExecuteTask<R> task = new DatabaseExecuteTask<>(backend, sql,
                args, executor);
        // Enqueue, then block: awaitResult returns only after the task's compute has run and
        // counted down, giving the parsed value or rethrowing the query's exception.
        readQueue.enqueue(task, null, ProcessUtil.mainHandler);
        return executor.awaitResult();
    }

    @Override
    public int modify(String sql, String[] bindArgs) throws Exception {
        ProcessUtil.assertNotMainThread();
        SyncResultExecutor<Integer> executor = new SyncResultExecutor<>(
                new UpdateExecutor(watcher));
        DatabaseExecuteTask<Integer> task = new DatabaseExecuteTask<>(backend, sql,
                bindArgs, executor);
        writeQueue.enqueue(task, null, ProcessUtil.mainHandler);
        return executor.awaitResult();
    }

    @Override
    public long insertWithLastRowID(String sql, String[] bindArgs) throws Exception {
        SyncResultExecutor<Long> executor = new SyncResultExecutor<>(
                new InsertExecutor(watcher));
        DatabaseExecuteTask<Long> task = new DatabaseExecuteTask<>(backend, sql,
                bindArgs, executor);
        writeQueue.enqueue(task, null, ProcessUtil.mainHandler);
        return executor.awaitResult();
    }

    /**
     * Statements executors.
     */
    private static class InsertExecutor extends BaseExecutor<Long> {
        InsertExecutor(DatabaseWatcher watcher) {
            super(watcher);
        }

        @Override
        public Long doExecute(DatabaseBackend database, String sql,
                String[] args) {
            return insert(database, sql, args);
        }

        public Long insert(DatabaseBackend database, String sql, String[] args) {
            return database.insert(sql, args);
        }
    }

    private static class UpdateExecutor extends BaseExecutor<Integer> {
        UpdateExecutor(DatabaseWatcher watcher) {
            super(watcher);
        }

        @Override
        public Integer doExecute(DatabaseBackend database, String sql,
                String[] args) {
            return update(database, sql, args);
        }

        public Integer update(DatabaseBackend database, String sql, String[] args) {
            return database.update(sql, args);
        }
    }

    /**
     * Passes itself to the backend as the Parsable, so it sees the cursor first: parse records a
     * summary and then delegates to the caller's parser.
     */
    private static class QueryExecutor<R> extends BaseExecutor<R> implements
            Parsable<R> {

        final Parsable<R> parser;

        /**
         * Set inside parse during doExecute, which BaseExecutor calls before createStats, so the
         * watcher receives it; it stays null if the backend never calls parse.
         */
        DatabaseWatcher.CursorSummary stats;

        QueryExecutor(Parsable<R> parser, DatabaseWatcher watcher) {
            super(watcher);
            this.parser = parser;
        }

        @Override
        protected DatabaseWatcher.CursorSummary createStats() {
            return stats;
        }

        @Override
        public R doExecute(DatabaseBackend database, String sql, String[] args)
                throws Exception {
            return database.query(sql, args, this);
        }

        @Override
        public R parse(Cursor cursor) throws Exception {
            // The dump and row count are taken before the caller's parser works on the cursor.
            stats = new DatabaseWatcher.CursorSummary(DatabaseUtils
                    .dumpCursorToString(cursor), cursor.getCount());
            return parser.parse(cursor);
        }

    }

    /**
     * Template for executors: subclasses supply doExecute and optionally createStats, while
     * execute adds watcher timing around them.
     */
    private static abstract class BaseExecutor<R> implements
            DatabaseExecuteTask.SQLExecutor<R> {

        final DatabaseWatcher watcher;

        BaseExecutor(DatabaseWatcher watcher) {
            this.watcher = watcher;
        }

        public abstract R doExecute(DatabaseBackend database, String sql,
                String[] args) throws Exception;

        /**
         * @return null 表示此类Execute并不使用Cursor。
         *         <p>
         *         否则返回一个DatabaseWatcher.CursorSummary,在parse中计算出此stats
         */
        protected DatabaseWatcher.CursorSummary createStats() {
            return null;
        }

        @Override
        public final R execute(DatabaseBackend database, String sql,
                String[] args) throws Exception {
            R r;
            // Timing happens only when a watcher is present, in wall-clock milliseconds: a call
            // starting at 1000 and ending at 1012 reports 12. If doExecute throws, putSql is
            // skipped and the exception propagates to SyncResultExecutor.
            if (watcher != null) {
                long start = System.currentTimeMillis();
                r = doExecute(database, sql, args);
                long end = System.currentTimeMillis();
                watcher.putSql(sql, createStats(), end - start);
            } else {
                r = doExecute(database, sql, args);
            }
            return r;
        }
    }
}
