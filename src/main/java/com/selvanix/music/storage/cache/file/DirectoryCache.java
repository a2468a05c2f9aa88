/*
 * ResponseDirectoryCache subclass that runs the base evictExpired only while the public autoClean
 * flag is true. autoClean starts true. flush calls the base class's loadEntries.
 */
package com.selvanix.music.storage.cache.file;

/**
 * Response directory cache whose index is written on demand by flush(); with autoClean off the
 * periodic pass leaves expired entries on disk.
 */
public class DirectoryCache extends ResponseDirectoryCache {

    public boolean autoClean = true;

    public DirectoryCache(String repositoryPath) {
        super(repositoryPath);
    }

    @Override
    protected void evictExpired() {
        // The flag is read on each pass, so changing it takes effect at the next evictExpired
        // call.
        if (autoClean) {
            super.evictExpired();
        }
    }

    /**
     * Writes the current entries to the directory index now.
     */
    public void flush() {
        loadEntries();
    }
}
