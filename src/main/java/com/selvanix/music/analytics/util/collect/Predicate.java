/*
 * Test CollectionHelper uses to decide whether an element is passed on or skipped.
 */
package com.selvanix.music.analytics.util.collect;

public interface Predicate<T> {
    boolean apply(T input);
}
