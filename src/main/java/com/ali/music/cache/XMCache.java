/*
 * Two-tier object cache: reads try memory and then disk, copying disk hits into memory. Writes go
 * to memory at once and to disk on a single background thread. That thread also runs index loading
 * and eviction, taking tasks one at a time in submission order, so the index load queued in the
 * constructor runs before any later disk write or eviction. Public reads, writes and removals lock
 * the instance, and the counters feed the statistics getters.
 */
package com.ali.music.cache;

import com.selvanix.music.util.FileUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class XMCache {

    private static final boolean DEBUG_ENABLE = false;
    /**
     * 60*60*24*7 = 604800, in whatever unit CacheEntry uses for expireDuration.
     */
    private static final long DEFAULT_EXPIRE_DURATION = 60 * 60 * 24 * 7;
    private static final float EVICT_BOUND_FACTOR = 0.8f;

    private final MemCache mMemCache;
    private final DiskCache mDiskCache;
    private final String mCacheName;
    private final AMCacheLogger mLogger;
    private final AtomicLong mAccessCount = new AtomicLong();
    /**
     * Counts lookups that missed both tiers, unlike the per-tier miss counters.
     */
    private final AtomicLong mMissCount = new AtomicLong();
    private final ExecutorService mExecutor;

    public XMCache(String cacheName, long memCapacity, long diskCapacity, String diskCacheDir) {
        this(cacheName, memCapacity, diskCapacity, diskCacheDir, EVICT_BOUND_FACTOR);
    }

    public XMCache(String cacheName, long memCapacity, long diskCapacity, String diskCacheDir, float evictBoundFactor) {
        if (null == cacheName) {
            throw new IllegalArgumentException("cacheName is null");
        } else if (memCapacity < 0) {
            throw new IllegalArgumentException("memCapacity < 0");
        } else if (diskCapacity < 0) {
            throw new IllegalArgumentException("diskCapacity < 0");
        } else if (memCapacity + diskCapacity == 0) {
            throw new IllegalArgumentException("memCapacity + diskCapacity == 0");
        }
        // If the directory is missing and cannot be created, the disk tier gets a null directory
        // and so has no persister. Its get, put, removeByKey and clear then do nothing.
        if (!FileUtil.isFileExists(diskCacheDir)) {
            File dir = FileUtil.createDirectory(diskCacheDir);
            if (null == dir || !dir.exists()) {
                diskCacheDir = null;
            }
        }

        mCacheName = cacheName;
        mLogger = AMCacheLogger.instance(cacheName);
        mMemCache = new MemCache(memCapacity, evictBoundFactor);
        // A zero disk capacity selects the no-op disk tier, which never uses the directory.
        mDiskCache = (diskCapacity > 0L) ? new DiskCache(diskCapacity, evictBoundFactor, diskCacheDir) : new DummyDiskCache(diskCapacity, evictBoundFactor);
        mExecutor = Executors.newSingleThreadExecutor();
        mExecutor.submit(new Runnable(){
            public void run() {
                mDiskCache.loadCacheIndex();
            }
        });
    }

    public long getMemCapacity() {
        return mMemCache.getCapacity();
    }

    public long getDiskCapacity() {
        return mDiskCache.getCapacity();
    }

    public long getMemUsage() {
        return mMemCache.getUsage();
    }

    public long getDiskUsage() {
        return mDiskCache.getUsage();
    }

    private CacheEntry getEntryFromCacheByKey(AbstractCache cache, String key) {
        CacheEntry entry = cache.get(key);
        if (entry != null) {
            if (!entry.isExpired()) {
                return entry;
            } else {
                // An expired entry is removed from the tier where it was found and treated as a
                // miss there, so get moves on to the next tier.
                cache.removeByKey(key);
            }
        }
        return null;
    }

    public synchronized Object get(String key) {
        Object result = null;
        if (key == null) {
            return result;
        }

        // Counted for every non-null key, whether it hits or misses.
        mAccessCount.getAndIncrement();
        CacheEntry entry = getEntryFromCacheByKey(mMemCache, key);
        if (entry != null) {
            result = entry.getValue();
        } else {
            entry = getEntryFromCacheByKey(mDiskCache, key);
            if (entry != null) {
                if (mMemCache.isAvailable()) {
                    // The disk hit is copied in with the tier's own put rather than this class's
                    // put. It is therefore not written back to disk and does not trigger memory
                    // eviction.
                    mMemCache.put(entry);
                }
                result = entry.getValue();
            } else {
                mMissCount.getAndIncrement();
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        T result = defaultValue;
        try {
            Object object = get(key);
            if (object != null) {
                result = (T) object;
            }
        } catch (ClassCastException e) {
            result = null;
        }
        return result;
    }

    public void put(String key, Object value) {
        put(key, value, DEFAULT_EXPIRE_DURATION);
    }

    public void put(String key, Object value, long expireDuration) {
        put(key, value, expireDuration, null);
    }

    public void put(String key, Object value, String tag) {
        put(key, value, DEFAULT_EXPIRE_DURATION, tag);
    }

    public void put(String key, Object value, long expireDuration, String tag) {
        // Invalid arguments are ignored silently, with no exception thrown.
        if (key == null || value == null || expireDuration < 0) {
            return;
        }
        put(new CacheEntry(key, value, expireDuration, tag));
    }

    synchronized void put(CacheEntry entry){
        // Memory is written synchronously. The eviction task is queued before the disk write, so
        // on the executor memory eviction runs first.
        mMemCache.put(entry);
        if (mMemCache.isOverflowCapacity()) {
            evictMemCache();
        }
        putDiskCache(entry);
    }

    public synchronized  void removeByKey(String key) {
        // The key is removed from both the memory and the disk tier.
        if (key != null) {
            mMemCache.removeByKey(key);
            mDiskCache.removeByKey(key);
        }
    }

    public synchronized  void removeByTag(String tag) {
        if (tag != null) {
            mMemCache.removeByTag(tag);
            mDiskCache.removeByTag(tag);
        }
    }

    public long getMemHitCount() {
        return mMemCache.getHitCount();
    }

    public long getDiskHitCount() {
        return mDiskCache.getHitCount();
    }

    public long getHitCount() {
        return getMemHitCount() + getDiskHitCount();
    }

    public long getMemMissCount() {
        return mMemCache.getMissCount();
    }

    public long getDiskMissCount() {
        return mDiskCache.getMissCount();
    }

    /**
     * Includes gets whose only match in either tier had expired.
     */
    public long getMissCount() {
        return mMissCount.get();
    }

    public long getAccessCount() {
        return mAccessCount.get();
    }


    /**
     * Clears only memory; disk entries remain and later gets can copy them back into memory.
     */
    public void clearMem() {
        mMemCache.clear();
    }

    public synchronized void clearAll() {
        mMemCache.clear();
        mDiskCache.clear();
    }

    void putDiskCache(final CacheEntry entry) {
        mExecutor.submit(new Runnable(){
            public void run() {
                mDiskCache.put(entry);
                // Disk eviction is queued as a further task, so it runs after any tasks already
                // waiting.
                if (mDiskCache.isOverflowCapacity()) {
                    evictDiskCache();
                }
            }
        });
    }

    void evictMemCache() {
        mExecutor.submit(new Runnable() {
            public void run() {
                doEvictMemCache();
            }
        });
    }

    void doEvictMemCache() {
        doEvictExpiredCacheEntries(mMemCache);
        doEvictOutBoundMemCacheEntries();
    }

    void evictDiskCache() {
        mExecutor.submit(new Runnable(){
            public void run(){
                doEvictDiskCache();
            }
        });
    }

    void doEvictDiskCache() {
        doEvictExpiredCacheEntries(mDiskCache);
        doEvictOutBoundDiskCacheEntry();
    }

    void setCacheEntryPersister(CacheEntryPersister cachePersister) {
        mDiskCache.setCacheEntryPersister(cachePersister);
    }

    private void doEvictOutBoundMemCacheEntries() {
        // Removes the entry findLRU returns, one at a time, until usage falls back under the
        // eviction bound. Each removal locks the instance so it cannot interleave with a
        // synchronized get or put.
        while (mMemCache.isOverflowEvictBoundSize()) {
            synchronized (this) {
                CacheEntry entryToEvict = mMemCache.findLRU();
                mMemCache.removeByKey(entryToEvict.getKey());
            }
        }
    }

    private void doEvictOutBoundDiskCacheEntry() {
        // The same loop for disk; removeByKey on this tier also deletes the persisted value
        // through the persister.
        while (mDiskCache.isOverflowEvictBoundSize()) {
            CacheEntry entryToEvict = mDiskCache.findLRU();
            mDiskCache.removeByKey(entryToEvict.getKey());
        }
    }

    private void doEvictExpiredCacheEntries(AbstractCache cache) {
        cache.evictExpiredEntries();
    }

}
