/*
 * Disk tier that stores nothing: get and removeByKey return null, and put, loadCacheIndex and
 * clear do nothing. It never reports overflow, so no disk eviction is ever scheduled for it.
 */
package com.ali.music.cache;

class DummyDiskCache extends DiskCache {

    DummyDiskCache(long capacity, float evictBoundFactor) {
        super(capacity, evictBoundFactor, null);
    }

    @Override
    void loadCacheIndex() {
    }

    @Override
    CacheEntry get(String key) {
        return null;
    }

    @Override
    synchronized void put(CacheEntry entry) {
    }

    @Override
    CacheEntry removeByKey(String key) {
        return null;
    }

    @Override
    void clear() {
    }

    @Override boolean isOverflowCapacity() {
        return false;
    }
}
