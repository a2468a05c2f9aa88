/*
 * Checked exception with no extra fields; its whole message comes from the thrower.
 */
package com.selvanix.music.download.download.exceptions;

/**
 * The bytes written differ from the size the server announced.
 */
public class DownloadFileSizeNotMatchException extends Exception {
    public DownloadFileSizeNotMatchException(String message) {
        super(message);
    }
}
