/*
 * Downloads a URL to basePath/name, skips the work when that file already exists, and lets callers
 * cancel by URL. A static map shared by all instances tracks each URL in flight: true while
 * active, false once cancelled. The download service writes to a temporary name. Its finish
 * callback renames that file to the final name and reports through the caller's DownloadListener,
 * while a cancelled download ends without any listener call.
 */
package com.sl.whale.util;

import android.os.SystemClock;
import android.text.TextUtils;

import com.selvanix.music.download.download.DownloadConfig;
import com.selvanix.music.download.download.DownloadServiceFactory;
import com.selvanix.music.download.download.DownloadTask;
import com.selvanix.music.download.download.IDownloadService;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadUtil {

    /**
     * An entry is added when a download starts and removed in onDownloadFinished, so each URL has
     * at most one running download through this class.
     */
    private static final ConcurrentHashMap<String, Boolean> activeDownloads = new ConcurrentHashMap<>();

    public void download(final String url, final String basePath, final String name, final DownloadListener listener) {
        LogTrack.infoWithTag("DownloadUtil", "download , name--> " + name + " url--> " + url);
        final File file = new File(basePath, name);
        // Any existing regular file counts as complete and its contents are not checked. It is
        // reported at once with cached=true and duration 0.
        if (isDownloaded(file)) {
            LogTrack.infoWithTag("DownloadUtil", "has downloaded : " + name);
            listener.onFinish(file.getAbsolutePath(), true, 0);
        } else if (!activeDownloads.containsKey(url)) {
            activeDownloads.put(url, true);
            final long start = SystemClock.elapsedRealtime();
            IDownloadService downloadService = DownloadServiceFactory.getDownloadService();
            DownloadConfig request = new DownloadConfig();
            request.setAllowMobileNetwork(true);
            request.setDownloadDir(new File(basePath));
            request.setOverwrite(true);
            // The file is saved as name + "_temp" in the same directory, so the later renameTo
            // stays inside basePath.
            downloadService.download(name + "_temp", url, "", new com.selvanix.music.download.download.DownloadListener() {
                @Override
                public void onFinishedInBackground(DownloadTask downloadTask, Throwable error, long totalSize, boolean isDownloaded) {

                }

                @Override
                public void onDownloadFinished(DownloadTask downloadTask, Throwable error, long bytesDownloaded, boolean isDownloaded) {
                    String tempPath = downloadTask.getFilePath();
                    LogTrack.infoWithTag("DownloadUtil", "onDownloadFinished : " + tempPath);
                    // A false value means cancelDownload ran. The entry is still removed so a
                    // later call can download the same URL again, but the listener gets no
                    // callback.
                    if (activeDownloads.containsKey(url) && activeDownloads.get(url)) {
                        activeDownloads.remove(url);
                        if (TextUtils.isEmpty(tempPath) || error != null) {
                            listener.onFailed();
                        } else {
                            File temp = new File(tempPath);
                            File finalFile = new File(basePath, name);
                            // The temp file is renamed only after the download finishes, so an
                            // interrupted download never leaves a partial file at the final path.
                            // An empty path or a non-null error counts as a failure.
                            boolean result = temp.renameTo(finalFile);
                            if (result) {
                                // duration is the time in milliseconds since the request started,
                                // from the elapsedRealtime clock, cast to int.
                                listener.onFinish(finalFile.getAbsolutePath(), false, (int) (SystemClock.elapsedRealtime() - start));
                            } else {
                                // A failed rename deletes the temporary file so that a retry
                                // starts with no leftover file.
                                temp.delete();
                                listener.onFailed();
                            }
                        }
                    } else {
                        activeDownloads.remove(url);
                    }
                }

                @Override
                public void onProgress(DownloadTask downloadTask, int totalSize, int downloadedSize) {
                    // Progress is the fraction of bytes received: 512 of 2048 gives 0.25. Nothing
                    // is reported once the URL is cancelled.
                    if (activeDownloads.containsKey(url) && activeDownloads.get(url)) {
                        listener.onProgress((float) downloadedSize / totalSize);
                    }
                }
            }, request);
        } else {
            // A repeat call for a URL already in flight attaches no new listener. If that download
            // was cancelled, setting the entry back to true means its first listener receives the
            // remaining callbacks again.
            if (!activeDownloads.get(url)){
                activeDownloads.put(url, true);
            }
        }
    }

    private boolean isDownloaded(File file) {
        return file.exists() && file.isFile();
    }

    /**
     * Only sets the map entry to false; the service transfer keeps running, and its callbacks skip
     * the listener. An unknown URL is ignored.
     */
    public void cancelDownload(String url) {
        LogTrack.infoWithTag("DownloadUtil", "cancel download: " + url);
        if (activeDownloads.containsKey(url)) {
            activeDownloads.put(url, false);
        }
    }

    public interface DownloadListener {
        /**
         * cached is true only when the file already existed. duration is in milliseconds, and is 0
         * in that cached case.
         */
        void onFinish(String path, boolean cached, int duration);

        void onProgress(float progress);

        void onFailed();
    }
}
