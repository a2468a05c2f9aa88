/*
 * Checked exception that keeps the failure as its cause and the detail text as its message.
 */
package com.selvanix.music.download.download.exceptions;

/**
 * The transfer failed on the network side.
 */
public class DownloadNetworkError extends Exception {
    public DownloadNetworkError(Throwable cause, String detail) {
        super(detail, cause);
    }
}
