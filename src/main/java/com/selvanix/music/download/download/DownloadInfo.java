/*
 * Fixed once built: only the constructors set fields, and the rest are getters. The no-arg form
 * leaves the strings null, the sizes 0 and fullDownload false.
 */
package com.selvanix.music.download.download;

/**
 * Progress of one download: bytes written so far against the total, with the server's validators.
 */
public class DownloadInfo {
    private String filePath;
    /**
     * The byte counts are ints, so each holds at most Integer.MAX_VALUE.
     */
    private int downloadedSize;
    private int totalSize;
    private String md5;
    private String etag;
    private String lastModified;
    private boolean fullDownload;

    public DownloadInfo() {
    }

    public DownloadInfo(String filePath, int downloadedSize, int totalSize, String md5, String etag, String lastModified) {
        // Leaves fullDownload false.
        this(filePath, downloadedSize, totalSize, md5, etag, lastModified, false);
    }

    /**
     * Stores every argument as given, with no check that downloadedSize stays at or below
     * totalSize.
     */
    public DownloadInfo(String filePath, int downloadedSize, int totalSize, String md5, String etag, String lastModified,
                        boolean fullDownload) {
        this.filePath = filePath;
        this.downloadedSize = downloadedSize;
        this.totalSize = totalSize;
        this.md5 = md5;
        this.etag = etag;
        this.lastModified = lastModified;
        this.fullDownload = fullDownload;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getDownloadedSize() {
        return downloadedSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public String getMd5() {
        return md5;
    }

    public String getEtag() {
        return etag;
    }

    public String getLastModified() {
        return lastModified;
    }

    public boolean isFullDownload() {
        return fullDownload;
    }
}
