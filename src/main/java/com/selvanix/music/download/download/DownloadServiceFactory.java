/*
 * Delegates to DownloadServiceProvider, so every caller shares one lazily built service.
 */
package com.selvanix.music.download.download;

/**
 * Hands out the app's download service.
 */
public class DownloadServiceFactory {
    public static IDownloadService getDownloadService() {
        return DownloadServiceProvider.getService();
    }
}
