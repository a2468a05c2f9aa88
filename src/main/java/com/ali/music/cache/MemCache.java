/*
 * Memory tier: put keeps the caller's entry object itself in the index rather than a copy, and get
 * counts a hit for each non-null lookup.
 */
package com.ali.music.cache;

class MemCache extends AbstractCache {

    public MemCache(long capacity, float evictBoundFactor) {
        super(capacity, evictBoundFactor);
    }

    @Override
    synchronized CacheEntry get(String key) {
        CacheEntry result = super.get(key);
        if (result != null) {
            mHitCount.getAndIncrement();
        }
        return result;
    }

    @Override
    synchronized void put(CacheEntry entry) {
        super.put(entry);
        mCacheEntries.put(entry.getKey(), entry);
    }

}
