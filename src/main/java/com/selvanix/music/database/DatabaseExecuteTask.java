/*
 * Queue task that runs one SQL statement by passing the backend, SQL text and arguments to an
 * SQLExecutor and returning its result from compute. If the executor also implements
 * CountDownable, its countdown runs in a finally block, so it fires whether execute returned or
 * threw, and a thread waiting on that executor is released either way.
 */
package com.selvanix.music.database;

import com.selvanix.flow.taskqueue.Task;

/*package*/ final class DatabaseExecuteTask<R> extends Task<Void, R> {

    private final String sql;
    private final SQLExecutor<R> executor;
    private final String[] args;
    private final DatabaseBackend database;

    public DatabaseExecuteTask(DatabaseBackend database,
            String sql,
            String[] args,
            SQLExecutor<R> executor) {
        this.database = database;
        this.sql = sql;
        this.executor = executor;
        this.args = args;
    }

    @Override
    public R compute() throws Exception {
        try {
            return executor.execute(database, sql, args);
        } finally {
            if (executor instanceof CountDownable) {
                ((CountDownable)executor).countdown();
            }
        }
    }

    public interface SQLExecutor<R> {

        R execute(DatabaseBackend database, String sql, String[] args) throws Exception;
    }
}
