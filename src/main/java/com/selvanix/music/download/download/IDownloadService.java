/*
 * Contract of the download service: a download is started from a file name, url and expected md5
 * and yields a DownloadHandle, which the caller later passes to getProgress or cancelTask.
 * Progress can also be looked up by file path. The longer overloads add per-download options and
 * an interrupter that may stop the transfer.
 */
package com.selvanix.music.download.download;

import com.selvanix.music.download.download.internal.DownloadInterrupter;

/**
 * Downloads files from urls into a directory.
 */
public interface IDownloadService {

    DownloadHandle download(String fileName, String downloadUrl, String md5, DownloadListener listener);

    DownloadHandle download(String fileName, String downloadUrl, String md5, DownloadListener listener,
                            DownloadOptions options);

    DownloadHandle download(String fileName, String downloadUrl, String md5, DownloadListener listener,
                            DownloadOptions options, DownloadInterrupter interrupter);

    DownloadInfo getProgress(DownloadHandle downloadHandle);

    DownloadInfo getProgress(String filePath);

    void cancelTask(DownloadHandle downloadHandle);

    /**
     * Cancels the download of a token this service handed out; other tokens name no download.
     */
    default void cancelTask(DownloadToken token) {
        if (token instanceof DownloadHandle) {
            cancelTask((DownloadHandle) token);
        }
    }
}
