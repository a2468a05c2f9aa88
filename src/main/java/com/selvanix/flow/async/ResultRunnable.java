/*
 * Work that yields a value of type R and may throw.
 */
package com.selvanix.flow.async;

public interface ResultRunnable<R> {

    R run() throws Exception;
}
