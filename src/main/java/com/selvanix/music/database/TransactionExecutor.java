/*
 * Unit of work that runs against a SyncDatabase and returns a result or throws.
 */
package com.selvanix.music.database;

public interface TransactionExecutor<R> {
    R executeInBackground(SyncDatabase database) throws Exception;
}
