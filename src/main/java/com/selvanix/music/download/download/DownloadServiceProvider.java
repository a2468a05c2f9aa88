/*
 * Builds the service lazily through the internal DownloadServiceFactory, not the public class of
 * the same name in this package.
 */
package com.selvanix.music.download.download;

import com.selvanix.music.download.download.internal.DownloadServiceFactory;

/**
 * The app's one download service.
 */
public class DownloadServiceProvider {
    private static IDownloadService service;

    /**
     * Synchronized, so two first callers cannot build two services.
     */
    public static synchronized IDownloadService getService() {
        if (service == null) {
            service = DownloadServiceFactory.createService();
        }
        return service;
    }

    /**
     * Replaces the shared service. null makes the next getService build a new one.
     */
    static synchronized void setService(IDownloadService downloadService) {
        service = downloadService;
    }
}
