/*
 * Sorts an entry array in place, ascending under the given policy, by recursive quicksort with the
 * first element of each range as pivot. BaseCache.evict removes entries in this order, so what the
 * policy ranks smallest goes first.
 */
package com.selvanix.music.storage.cache;

import com.selvanix.music.storage.cache.comparepolicy.CacheComparePolicy;
import com.selvanix.music.storage.cache.comparepolicy.CacheComparePolicy.CompareResult;

import java.util.Map.Entry;

/**
 * 缓存对象数组的快速排序工具类。
 */
public class CacheSorter {
	
	/**
	 * An empty array is returned untouched; already ordered input drives recursion depth up to the
	 * array length.
	 */
	public static void sort(Entry<String, BaseCacheObject>[] array, CacheComparePolicy beComaredClass) {
		if (array.length > 0) {
			quickSort(array, 0, array.length - 1, beComaredClass);
		}
	}

	private static void quickSort(Entry<String, BaseCacheObject>[] array, int i, int j, CacheComparePolicy beComaredClass) {
		int pivotIndex;
		// 快速排序
		if (i < j) {
			pivotIndex = partition(array, i, j, beComaredClass);// 该次调用结束后array数组被分割成以pivotIndex为边界的子数组
			quickSort(array, i, pivotIndex - 1, beComaredClass);// pivotIndex-1是前子数组的尾
			quickSort(array, pivotIndex + 1, j, beComaredClass);// pivotIndex+1是后子数组的头
		}
	}

	private static int partition(Entry<String, BaseCacheObject>[] array, int i, int j, CacheComparePolicy beCompared) {
		// Hole-filling partition: from the right, entries ranked at least equal to the pivot are
		// skipped and the first smaller one fills the hole at i; from the left, smaller entries
		// are skipped and the next fills the hole at j. Example [5,8,2]: 2 moves to index 0, 8
		// stays right, and the pivot lands at 1, giving [2,5,8].
		Entry<String, BaseCacheObject> pivot = array[i];
		while (i < j) {
			while (i < j && (beCompared.compare(array[j].getValue(), pivot.getValue()) == CompareResult.FIRST_LARGE || beCompared.compare(array[j].getValue(), pivot.getValue()) == CompareResult.EQUALE))
				--j;
			array[i] = array[j];
			while (i < j && beCompared.compare(array[i].getValue(), pivot.getValue()) == CompareResult.FIRST_SMALL)
				++i;
			array[j] = array[i];
		}
		// 此处等同于 array[j] = pivot;
		array[i] = pivot;
		return i;
	}
}
