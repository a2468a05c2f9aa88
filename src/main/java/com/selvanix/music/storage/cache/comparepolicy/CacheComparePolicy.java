/*
 * Declares a pluggable three-way ordering of cache objects, with the result given as an enum.
 */
package com.selvanix.music.storage.cache.comparepolicy;

import com.selvanix.music.storage.cache.BaseCacheObject;

public interface CacheComparePolicy {

	enum CompareResult{
		FIRST_LARGE, FIRST_SMALL, EQUALE;
	}
	
	//比较第一个与第二个缓存对象
	CompareResult compare(BaseCacheObject obj1, BaseCacheObject obj2);
}
