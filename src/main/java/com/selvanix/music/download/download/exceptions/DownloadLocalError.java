/*
 * Unchecked wrapper whose cause is the original local failure; its message is that cause's
 * toString().
 */
package com.selvanix.music.download.download.exceptions;

/**
 * The local file or directory could not be written; raised from listener callbacks, so unchecked.
 */
public class DownloadLocalError extends RuntimeException {
    public DownloadLocalError(Throwable cause) {
        super(cause);
    }
}
