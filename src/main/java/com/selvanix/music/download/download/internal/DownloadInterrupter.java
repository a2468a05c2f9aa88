/*
 * Passed in through IDownloadService.download. One hook gets the raw header map and status code,
 * the other gets byte counts as ints.
 */
package com.selvanix.music.download.download.internal;

import java.util.Map;

/**
 * Lets the caller stop a download on its response headers or while it is running.
 */
public interface DownloadInterrupter {
    boolean interruptOnHeader(Map headerFields, int responseCode);

    boolean interruptOnProgress(int downloadedSize, int totalSize);
}
