/*
 * Checked exception carrying a numeric result code, returned by getCode and shown in the message,
 * e.g. "download failed, code 7".
 */
package com.selvanix.music.download.download.exceptions;

/**
 * A download ended with a result code that is neither success nor a known failure.
 */
public class DownloadException extends Exception {
    private final int code;

    public DownloadException(int code) {
        super("download failed, code " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
