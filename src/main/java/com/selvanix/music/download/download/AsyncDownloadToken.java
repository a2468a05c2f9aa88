/*
 * Adds no state to DownloadToken, so equals and hashCode still compare only id and file path.
 */
package com.selvanix.music.download.download;

/**
 * A handle of a started download (see {@link DownloadToken}).
 */
public class AsyncDownloadToken extends DownloadToken {
    public AsyncDownloadToken(long id, String filePath) {
        super(id, filePath);
    }
}
