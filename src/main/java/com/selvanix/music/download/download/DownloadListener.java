/*
 * onProgress reports sizes as ints, while both finishing calls report the total as a long,
 * together with the error and the fullDownload flag.
 */
package com.selvanix.music.download.download;

/**
 * Told about one download: progress as it goes, then the end, first on the download thread and
 * then on the main thread.
 */
public interface DownloadListener {

    void onProgress(DownloadTask task, int totalSize, int downloadedSize);

    void onFinishedInBackground(DownloadTask task, Throwable error, long totalSize, boolean fullDownload);

    void onDownloadFinished(DownloadTask task, Throwable error, long totalSize, boolean fullDownload);
}
