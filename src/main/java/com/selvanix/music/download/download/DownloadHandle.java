/*
 * Bottom of the token chain and adds no state, so equality still comes from DownloadToken.
 */
package com.selvanix.music.download.download;

/**
 * A handle of a started download (see {@link DownloadToken}).
 */
public class DownloadHandle extends DownloadTask {
    public DownloadHandle(long id, String filePath) {
        super(id, filePath);
    }
}
