/*
 * Keeps the bookkeeping for an in-memory cache: a concurrent map of CacheEntry objects by key, a
 * running byte total in mUsage, and hit and miss counters. Every method that touches the map is
 * synchronized on the cache, and each removal subtracts the removed entry's size so that mUsage
 * follows what the map holds. put only adjusts the byte total. Entries whose size is not yet known
 * go to a single background thread, which measures them and adds the size later. Callers compare
 * getUsage against the capacity and the eviction bound, and use findLRU and evictExpiredEntries to
 * choose what to drop.
 */
package com.ali.music.cache;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

abstract class AbstractCache {
    private static final float LOAD_FACTOR = 0.75f;
    private static final int DEFAULT_CONCURRENCY_LEVEL = 16;
    private static final float ROUND_FRACTION = 0.5f;
    //cache value
    protected Map<String, CacheEntry> mCacheEntries =
            new ConcurrentHashMap<String, CacheEntry>(0,LOAD_FACTOR,DEFAULT_CONCURRENCY_LEVEL);;
    //memory usage
    protected final AtomicLong mUsage = new AtomicLong();
    //hit and miss count
    protected final AtomicLong mHitCount = new AtomicLong();
    protected final AtomicLong mMissCount = new AtomicLong();
    //cache capacity
    private final long mCapacity;
    //evict bound size
    private final long mEvictBoundSize;
    //single thread executor
    private final ExecutorService mExecutor;

    AbstractCache(long capacity, float EVICT_BOUND_RATIO){
        this.mCapacity = capacity;
        // Rounds to the nearest byte by adding 0.5 before the cast truncates; for capacity 1001
        // and ratio 0.8 the product is 800.8, plus 0.5 is 801.3, giving a bound of 801.
        this.mEvictBoundSize = (long) (mCapacity * EVICT_BOUND_RATIO + ROUND_FRACTION);
        // With one worker thread, size calculations queued by put run one at a time in submission
        // order.
        mExecutor = Executors.newSingleThreadExecutor();
    }

    //fetch cache value by key
    synchronized CacheEntry get(String key) {
        CacheEntry entry = mCacheEntries.get(key);
        if (entry != null) {
            // A found entry has its last-used time refreshed, and findLRU later compares that
            // time.
            entry.updateLastUsageTime();
        }else{
            mMissCount.getAndIncrement();
        }
        return entry;
    }

    //put cache value
    synchronized void put(final CacheEntry entry) {
        // A multi-value entry only adds its size to the usage total and returns, without removing
        // an older entry under the same key.
        if(entry instanceof MultiValueCacheEntry){
            if(entry.getSize() > 0){
                mUsage.getAndAdd(entry.getSize());
            }
            return;
        }
        // Removing any previous entry first subtracts its size, so replacing a key does not count
        // both sizes.
        removeByKey(entry.getKey());
        if (entry.getSize() > 0) {
            mUsage.getAndAdd(entry.getSize());
        }else {
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    entry.calculateObjectSize();
                    mUsage.getAndAdd(entry.getSize());
                }
            });
        }

    }

    //evict cache value by key
    synchronized CacheEntry removeByKey(String key) {
        CacheEntry entry = mCacheEntries.remove(key);
        if (entry != null) {
            mUsage.getAndAdd(-entry.getSize());
        }
        return entry;
    }

    //evict cache value  by tag
    synchronized void removeByTag(String tag) {
        for (String key : keySetWithTag(tag)) {
            CacheEntry entry = mCacheEntries.remove(key);
            if (entry != null) {
                mUsage.getAndAdd(-entry.getSize());
            }
        }
    }

    private LinkedList<String> keySetWithTag(String tag) {
        LinkedList<String> result = new LinkedList<String>();
        // When called from removeByTag the monitor is already held; Java locks are reentrant, so
        // this does not block.
        synchronized (this) {
            Collection<CacheEntry> values = this.mCacheEntries.values();
            for (CacheEntry entry : values) {
                if (entry.getTag().equals(tag)) {
                    result.add(entry.getKey());
                }
            }
            return result;
        }
    }

    //clean up all cache values
    synchronized void clear() {
        mCacheEntries.clear();
        mUsage.set(0);
        mHitCount.set(0);
        mMissCount.set(0);
    }

    //find a least recent used cache value
    synchronized CacheEntry findLRU() {
        CacheEntry lruEntry = null;

        // Keeps the entry with the smallest last-used time; on a tie the first one met in map
        // order wins, and an empty map gives null.
        for (CacheEntry entry : mCacheEntries.values()) {
            if (lruEntry == null
                    || lruEntry.getLastUsedTime() > entry.getLastUsedTime()) {
                lruEntry = entry;
            }
        }

        return lruEntry;
    }

    //evict expired cache values
    synchronized void evictExpiredEntries() {
        // Keys are collected first, then each goes through removeByKey so the usage total drops
        // with every removal.
        for (String key : keysOfExpiredEntries()) {
            removeByKey(key);
        }
    }

    long getUsage(){
        return mUsage.get();
    }

    long getCapacity(){
        return  mCapacity;
    }

    //is bigger than evict bound size ?
    boolean isOverflowEvictBoundSize(){
        return getUsage() > mEvictBoundSize ;
    }

    //is bigger than cache capacity ?
    boolean isOverflowCapacity(){
        return getUsage() > mCapacity;
    }

    //is available ?
    boolean isAvailable(){
        // A capacity of zero or less marks the cache as unusable.
        return mCapacity > 0;
    }

    private synchronized Collection<String> keysOfExpiredEntries() {
        LinkedList<String> keysToDelete = new LinkedList<String>();
        for (CacheEntry entry : mCacheEntries.values()) {
            if (entry.isExpired()) {
                keysToDelete.add(entry.getKey());
            }
        }

        return keysToDelete;
    }

    public long getHitCount() {
        return mHitCount.get();
    }

    public long getMissCount() {
        return mMissCount.get();
    }

}
