/*
 * Keeps string-keyed values in a memory level backed by a disk level, each entry with an expiry in
 * seconds and an optional tag for bulk removal. Reads check memory first and then disk, deleting
 * expired entries they meet and moving disk hits up into memory when it reports room. Writes go to
 * memory. When memory passes its capacity, a single background thread drops expired entries, moves
 * least-recently-used ones down to disk and then trims disk. Reads, writes and removals hold the
 * object's lock, while eviction takes it only around each entry it moves down.
 */
package com.ali.music.cache;

import com.selvanix.music.util.FileUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class AMCache {
	private static final boolean DEBUG_ENABLE = false;
	/**
	 * Equals 604800 seconds; used by every put overload that takes no duration.
	 */
	private static final long DEFAULT_EXPIRE_DURATION = 7L * 24L * 3600L; // 7days
	/**
	 * Used for both levels when the four-argument constructor is called.
	 */
	private static final float EVICT_BOUND_FACTOR = 0.8f;
	protected static boolean sAsyncCaculateObjectSize = true;
	/**
	 * Static, so one loader is shared by every AMCache instance in the process.
	 */
	private static ClassLoader sClassLoader;
	private final String mCacheName;
	private final AMCacheLogger mLogger;
	private final MemCache mMemCache;
	private final DiskCache mDiskCache;
	/**
	 * Access counts each get with a non-null key; misses count only gets that fail in both levels,
	 * while hits are counted by the levels themselves.
	 */
	private final AtomicLong mMissCount = new AtomicLong();
	private final AtomicLong mAccessCount = new AtomicLong();
	/**
	 * One thread, so index loading, evictions and unconditional puts run one at a time in the
	 * order they are submitted.
	 */
	private final ExecutorService mExecutor;
	/**
	 * When true, put hands each entry to the executor to be stored in both levels instead of
	 * memory only.
	 */
	private boolean mIsUnconditionalPutToDiskCache = false;

	public AMCache(String cacheName, long memCapacity, long diskCapacity,
			String diskCachePath) {
		this(cacheName, memCapacity, diskCapacity, diskCachePath,
				EVICT_BOUND_FACTOR);
	}

	/**
	 * Either capacity may be zero but not both: memCapacity 0 with diskCapacity 100 is accepted,
	 * while 0 and 0 throws.
	 */
	public AMCache(String cacheName, long memCapacity, long diskCapacity,
			String diskCachePath, float evictBoundFactor) {
		if (cacheName == null) {
			throw new IllegalArgumentException("cacheName is null");
		}

		if (memCapacity < 0) {
			throw new IllegalArgumentException("memCapacity < 0");
		}

		if (diskCapacity < 0) {
			throw new IllegalArgumentException("diskCapacity < 0");
		}

		if (memCapacity + diskCapacity == 0) {
			throw new IllegalArgumentException(
					"memCapacity + diskCapacity == 0");
		}

		// If the directory is missing and cannot be created, the disk level gets a null path
		// instead of the constructor failing.
		if (!FileUtil.isFileExists(diskCachePath)) {
			File dir = FileUtil.createDirectory(diskCachePath);
			if (dir == null || !dir.exists()) {
				diskCachePath = null;
			}
		}

		mCacheName = cacheName;
		mLogger = AMCacheLogger.instance(cacheName);
		mMemCache = new MemCache(memCapacity, evictBoundFactor);
		// A zero disk capacity selects DummyDiskCache in place of a real disk level.
		mDiskCache = (diskCapacity > 0L) ? new DiskCache(diskCapacity,
				evictBoundFactor, diskCachePath) : new DummyDiskCache(
				diskCapacity, evictBoundFactor);
		mExecutor = Executors.newSingleThreadExecutor();
		// Submitted first, so the disk index loads before any eviction task this instance queues
		// later.
		mExecutor.submit(new Runnable() {
			@Override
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

	@SuppressWarnings("PMD.NPathComplexity")
	private CacheEntry getEntryFromCacheByKey(AbstractCache cache, String key) {
		CacheEntry entry = cache.get(key);
		if (entry != null) {
			if (!entry.isExpired()) {
				return entry;
			}

			cache.removeByKey(key);
		}
		return null;
	}

	public synchronized Object get(String key) {
		if (key == null) {
			return null;
		}

		mAccessCount.getAndIncrement();

		CacheEntry entry = getEntryFromCacheByKey(mMemCache, key);

		if (entry != null) {
			return entry.getValue();
		}

		// A disk hit is copied into memory and deleted from disk only when memory reports it is
		// available; otherwise it stays on disk and is returned from there.
		entry = getEntryFromCacheByKey(mDiskCache, key);
		if (entry != null) {
			if (mMemCache.isAvailable()) {
				mMemCache.put(entry);
				mDiskCache.removeByKey(key);
			}

			return entry.getValue();
		}
		// Counted only when both levels miss; a null key returns earlier and counts as neither an
		// access nor a miss.
		mMissCount.getAndIncrement();
		return null;
	}

	/**
	 * Returns defaultValue whenever the lookup yields null, whether from a miss, an expired entry
	 * or a null key.
	 */
	public <T> T get(String key, T defaultValue) {
		try {
			T obj = (T) get(key);
			if (obj != null) {
				return obj;
			}
		} catch (ClassCastException e) {
			return null;
		}
		return defaultValue;
	}

	public void put(String key, Object value) {
		put(key, value, DEFAULT_EXPIRE_DURATION);
	}

	public void put(String key, Object value, long expiredDurationSecond) {
		put(key, value, expiredDurationSecond, null);
	}

	public void put(String key, Object value, String tag) {
		put(key, value, DEFAULT_EXPIRE_DURATION, tag);
	}

	public void put(String key, Object value, long expiredDurationSecond,
			String tag) {
		// Bad input is ignored here without a word, whereas putSync and append throw for the same
		// cases.
		if (key != null && value != null && expiredDurationSecond >= 0l) {
			CacheEntry entry = new CacheEntry(key, value,
					expiredDurationSecond, tag);
			put(entry);
		}
	}

	/**
	 * Applies the same key and duration checks as put but throws; the value itself is not checked.
	 */
	synchronized void putSync(String key, Object value,
			long expiredDurationSecond, String tag) {

		if (key == null) {
			throw new IllegalArgumentException("key is null");
		}

		if (expiredDurationSecond < 0l) {
			throw new IllegalArgumentException("expiredDuration < 0");
		}
		CacheEntry entry = new CacheEntry(key, value, expiredDurationSecond,
				tag);
		putSync(entry);
	}

	public void append(String key, String value, long expiredDurationSecond) {
		append(key, value, expiredDurationSecond, false);
	}

	public void append(String key, String value, long expiredDurationSecond,
			boolean isCrypto) {
		if (key == null) {
			throw new IllegalArgumentException("key is null");
		}
		if (value == null) {
			throw new IllegalArgumentException("value is null");
		}
		if (expiredDurationSecond < 0l) {
			throw new IllegalArgumentException("expiredDuration < 0");
		}

		// Stored through the normal put path, so it follows the unconditional-disk setting like
		// any other entry.
		MultiValueCacheEntry entry = new MultiValueCacheEntry(key, value,
				expiredDurationSecond, null);
		entry.setCrypto(isCrypto);

		put(entry);
	}

	/**
	 * In unconditional mode the write happens later on the executor; otherwise memory is written
	 * now and eviction, if needed, is only scheduled.
	 */
	synchronized void put(CacheEntry entry) {
		if (mIsUnconditionalPutToDiskCache) {
			putToMemoryAndDiskCache(entry);
		} else {
			mMemCache.put(entry);
			if (mMemCache.isOverflowCapacity()) {
				evictMemCache();
			}
		}
	}

	/**
	 * Evicts on the calling thread, so memory is back under its bound before this returns; disk
	 * trimming may still be queued.
	 */
	void putSync(CacheEntry entry) {
		mMemCache.put(entry);
		if (mMemCache.isOverflowCapacity()) {
			doEvictMemCache();
		}
	}

	/**
	 * Both levels are cleared: an unconditional put, or a put after the entry was demoted to disk,
	 * leaves a copy in each.
	 */
	public synchronized void removeByKey(String key) {
		if (key != null) {
			mMemCache.removeByKey(key);
			mDiskCache.removeByKey(key);
		}
	}

	public synchronized void removeByTag(String tag) {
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

	/**
	 * Sum of both level hit counts; compare it with getAccessCount, which AMCache keeps itself.
	 */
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
	 * Overall misses counted in get, unlike the per-level miss counts above.
	 */
	public long getMissCount() {
		return mMissCount.get();
	}

	public long getAccessCount() {
		return mAccessCount.get();
	}

	/**
	 * Memory only: disk entries remain and can be promoted again on later reads.
	 */
	public void clearMem() {
		mMemCache.clear();
	}

	public synchronized void clearAll() {
		mMemCache.clear();
		mDiskCache.clear();
	}

	void evictMemCache() {
		mExecutor.submit(new Runnable() {
			@Override
			public void run() {
				doEvictMemCache();
			}
		});
	}

	/**
	 * Expired entries are dropped before LRU demotion so they are not written to disk, and disk is
	 * checked only after it has received the demoted entries.
	 */
	void doEvictMemCache() {
		doEvictExpiredCacheEntries(mMemCache);
		doEvictOutBoundMemCacheEntries();
		if (mDiskCache.isOverflowCapacity()) {
			evictDiskCache();
		}
	}

	void evictDiskCache() {
		mExecutor.submit(new Runnable() {
			@Override
			public void run() {
				doEvictDiskCache();
			}
		});
	}

	void putToMemoryAndDiskCache(final CacheEntry cacheEntry) {
		mExecutor.submit(new Runnable() {
			@Override
			public void run() {
				// Runs entirely on the executor without the cache lock, so a get right after put
				// may not see the entry yet.
				mMemCache.put(cacheEntry);
				mDiskCache.put(cacheEntry);
				doEvictMemCache();
				doEvictDiskCache();
			}
		});
	}

	public static void setAsyncCaculateObjectSize(boolean asyncCaculateObjectSize) {
		AMCache.sAsyncCaculateObjectSize = asyncCaculateObjectSize;
	}

	public static void setClassLoader(final ClassLoader classLoader) {
		sClassLoader = classLoader;
	}

	public static ClassLoader getClassLoader() {
		return sClassLoader;
	}

	void doEvictDiskCache() {
		doEvictExpiredCacheEntries(mDiskCache);
		doEvictOutBoundDiskCacheEntry();
	}

	void setCacheEntryPersister(CacheEntryPersister persister) {
		mDiskCache.setCacheEntryPersister(persister);
	}

	private void doEvictOutBoundMemCacheEntries() {
		// The lock covers one move at a time, so gets and puts can run between moves; each entry
		// is written to disk before it leaves memory.
		while (mMemCache.isOverflowEvictBoundSize()) {
			synchronized (this) {
				CacheEntry cacheEntry = mMemCache.findLRU();

				mDiskCache.put(cacheEntry);
				mMemCache.removeByKey(cacheEntry.getKey());
			}
		}
	}

	private void doEvictOutBoundDiskCacheEntry()
	{
		// Disk LRU entries are thrown away, not moved elsewhere, and this loop holds no cache
		// lock.
		while (mDiskCache.isOverflowEvictBoundSize()) {
			CacheEntry cacheEntry = mDiskCache.findLRU();

			mDiskCache.removeByKey(cacheEntry.getKey());
		}
	}

	private void doEvictExpiredCacheEntries(AbstractCache cache) {
		cache.evictExpiredEntries();
	}

	/**
	 * Affects only later put calls; putSync always writes to memory alone.
	 */
	public void setUnconditionalPutToDiskCache(boolean unconditionalPutToDiskCache) {
		mIsUnconditionalPutToDiskCache = unconditionalPutToDiskCache;
	}
}
