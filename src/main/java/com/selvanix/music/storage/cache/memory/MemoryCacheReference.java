/*
 * Contract for users of a memory cache entry: it reports whether it still uses a path and releases
 * the entry for a path.
 */
package com.selvanix.music.storage.cache.memory;

public interface MemoryCacheReference<V> {
	void memoryObjectReleaseUIThread(String localPath, MemoryCacheBase<V> cacheObject);
	boolean isCurrentInUse(String localPath);
}
