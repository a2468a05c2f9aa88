/*
 * Disk tier of the cache. An in-memory index (mCacheEntries, handed to the persister as well)
 * records what is stored, while a CacheEntryPersister reads and writes the values themselves. get
 * checks the index and then loads through the persister; put stores a shallow copy in the index
 * and saves the entry; removals and clear go to both. Without a persister, get and removeByKey
 * return null, and put and clear do nothing.
 */
package com.ali.music.cache;

import java.io.Serializable;
import java.util.LinkedHashMap;

class DiskCache extends AbstractCache {

    /**
     * Null when no directory was given; setCacheEntryPersister can replace it later.
     */
    private CacheEntryPersister mPersister;

    DiskCache(long capacity, float evictBoundFactor, String persistDir) {
        super(capacity, evictBoundFactor);
        if (persistDir != null) {
            mPersister = new CacheEntryPersister(persistDir, mCacheEntries);
        }
    }

    void loadCacheIndex() {
        if (!isNullCacheEntryPersister()) {
            LinkedHashMap<String, CacheEntry> diskCacheIndex = mPersister.loadIndex();
            // Entries found on disk are merged into whatever the index already holds.
            mCacheEntries.putAll(diskCacheIndex);
        }
    }

    @Override
    synchronized CacheEntry get(String key) {
        CacheEntry result = null;
        if (isNullCacheEntryPersister()) {
            return result;
        }

        result = super.get(key);
        if (result != null) {
            // A key in the index does not guarantee its value can still be read. When the
            // persister returns null, the key is dropped so later lookups miss at once. Hits are
            // counted only for successful loads.
            result = mPersister.load(result);
            if (result == null) {
                mCacheEntries.remove(key);
            } else {
                mHitCount.getAndIncrement();
            }
        }
        return result;
    }

    @Override
    synchronized void put(CacheEntry entry) {
        if (isNullCacheEntryPersister()) {
            return;
        }
        if (!(entry.getValue() instanceof Serializable)) {
            throw new IllegalArgumentException("CacheObject doesn't implement Serializable in DiskCache !");
        }
        long oldSize = 0;
        CacheEntry entryInIndex = mCacheEntries.get(entry.getKey());
        if (entryInIndex != null) {
            oldSize = entryInIndex.getSize();
        }
        // The index keeps a copy made just below, so the size must be known before it (not
        // calculated later in the background), or removals would subtract 0 from the usage.
        if (entry.getSize() <= 0) {
            entry.calculateObjectSize();
        }
        super.put(entry);
        long newSize = 0;
        // A multi-value entry's index copy and saved file carry the accumulated size. With 10
        // already indexed under the key and 4 new, both record 14, and the caller's entry is set
        // back to 4 after saving.
        if (entry instanceof MultiValueCacheEntry) {
            newSize = entry.getSize();
            entry.setSize(entry.getSize()+oldSize);
        }
        try {
            // The index gets a shallow copy, so restoring the caller's size afterwards leaves the
            // indexed size unchanged.
            CacheEntry cloned = entry.shallowCopy();
            mCacheEntries.put(cloned.getKey(), cloned);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        mPersister.save(entry);
        if (entry instanceof MultiValueCacheEntry) {
            entry.setSize(newSize);
        }
    }

    @Override
    synchronized CacheEntry removeByKey(String key) {
        CacheEntry result = null;
        if (isNullCacheEntryPersister()) {
            return result;
        }

        result = super.removeByKey(key);
        if (result != null) {
            mPersister.remove(key);
        }
        return result;
    }

    @Override
    synchronized void removeByTag(String tag) {
        super.removeByTag(tag);
    }

    @Override
    synchronized void clear() {
        if (isNullCacheEntryPersister()) {
            return;
        }
        super.clear();
        mPersister.clear();
    }

    void setCacheEntryPersister(CacheEntryPersister cacheEntryPersister) {
        mPersister = cacheEntryPersister;
    }

    private boolean isNullCacheEntryPersister() {
        return mPersister == null;
    }


}
