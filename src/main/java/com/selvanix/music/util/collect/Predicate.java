/*
 * Test on one element; LazyIterable skips any item for which it returns false.
 */
package com.selvanix.music.util.collect;

/**
 * 断言
 */
public interface Predicate<T> {
    boolean apply(T item);
}
