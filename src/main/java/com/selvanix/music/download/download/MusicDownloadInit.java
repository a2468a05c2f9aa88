/*
 * Startup hook: stores the service in DownloadServiceProvider, then reads it back once, right
 * away.
 */
package com.selvanix.music.download.download;

/**
 * Sets up the download module at start: the given service, or the default one when null.
 */
public class MusicDownloadInit {
    public static void init(IDownloadService service) {
        DownloadServiceProvider.setService(service);
        DownloadServiceProvider.getService();
    }
}
