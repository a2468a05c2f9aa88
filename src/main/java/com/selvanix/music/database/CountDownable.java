/*
 * Single-method hook that DatabaseExecuteTask calls after an executor finishes, to signal
 * completion.
 */
package com.selvanix.music.database;

public interface CountDownable {
    void countdown();
}
