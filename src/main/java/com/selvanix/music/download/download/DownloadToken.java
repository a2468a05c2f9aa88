/*
 * Value type for a download. equals and hashCode use only the id and the file path, and the
 * instanceof check lets tokens of different subclasses compare equal.
 */
package com.selvanix.music.download.download;

/**
 * Names one started download: the time it started (its id) and the file it writes.
 */
public class DownloadToken {
    private final long id;
    /**
     * Can be changed through setFilePath and is part of hashCode, so set it before storing the
     * token in a hash set or map.
     */
    private String localFilePath;

    public DownloadToken(long id, String localFilePath) {
        this.id = id;
        this.localFilePath = localFilePath;
    }

    public long getId() {
        return id;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public String getFilePath() {
        return localFilePath;
    }

    public void setFilePath(String filePath) {
        this.localFilePath = filePath;
    }

    /**
     * The file name of the download, null while no path is known.
     */
    public String getName() {
        return localFilePath == null ? null : new java.io.File(localFilePath).getName();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DownloadToken)) {
            return false;
        }
        DownloadToken other = (DownloadToken) o;
        return id == other.id && (localFilePath == null ? other.localFilePath == null : localFilePath.equals(other.localFilePath));
    }

    @Override
    public int hashCode() {
        // Folds the long id into an int the way Long.hashCode does. For example, id 5 with a null
        // path gives 5 * 31 = 155.
        return (int) (id ^ (id >>> 32)) * 31 + (localFilePath == null ? 0 : localFilePath.hashCode());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + id + "," + localFilePath + "]";
    }
}
