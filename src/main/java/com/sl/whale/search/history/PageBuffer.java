/*
 * Trims lists of results to whole multiples of a page size and carries the leftover items in a
 * cache that is merged into the next call's list. pageSize must be nonzero, since the modulo that
 * uses it is outside any try.
 */
package com.sl.whale.search.history;

import com.selvanix.music.util.StateFlagUtil;

import java.util.ArrayList;
import java.util.List;

public class PageBuffer<T> {

    private List<T> cache;
    private int pageSize;

    public PageBuffer(int pageSize) {
        this.pageSize = pageSize;
    }

    // Cuts the list to whole pages and keeps the remainder for the next call
    public List<T> fillToPageSize(List<T> result, boolean reverse) {
        if (result == null) {
            // A null input returns the cache list itself, not a copy, or a fresh empty list.
            if (cache != null) {
                return cache;
            } else {
                return new ArrayList<>();
            }
        }

        int size = result.size();
        // A list that is already a whole number of pages is returned as is, and the cache is left
        // untouched.
        if (size % pageSize != 0) {
            if (cache == null)
                cache = new ArrayList<>();
            if (reverse) {
                try {
                    // E.g. pageSize 10, 3 cached items and 25 new: the list grows to 28, page is
                    // 2, reserve 8 and lastIndex 19. Items 20 to 27 become the new cache, and the
                    // first 20 are returned as a subList view backed by result.
                    result.addAll(0, cache);
                    int page = result.size() / pageSize;
                    int reserve = result.size() % pageSize;
                    int lastIndex = page * pageSize - 1;
                    cache.clear();
                    for (int i = 0; i < reserve; i++) {
                        T t = result.get(lastIndex + 1 + i);
                        cache.add(t);
                    }
                    return result.subList(0, lastIndex + 1);
                } catch (Exception e) {
                    if (StateFlagUtil.getFlag()) {
                        e.printStackTrace();
                    }
                }
            } else {
                // The cached items are appended here and the cache is kept, not cleared.
                result.addAll(cache);
                return result;
            }
        }
        return result;
    }

}
