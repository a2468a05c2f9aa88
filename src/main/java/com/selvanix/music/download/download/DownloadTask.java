/*
 * The type DownloadListener callbacks receive. It adds no state to AsyncDownloadToken.
 */
package com.selvanix.music.download.download;

/**
 * A handle of a started download (see {@link DownloadToken}).
 */
public class DownloadTask extends AsyncDownloadToken {
    public DownloadTask(long id, String filePath) {
        super(id, filePath);
    }
}
