/*
 * Checked exception with no extra fields; the thrower supplies the message.
 */
package com.selvanix.music.download.download.exceptions;

public class InvaildDirectoryException extends Exception {
    public InvaildDirectoryException(String message) {
        super(message);
    }
}
