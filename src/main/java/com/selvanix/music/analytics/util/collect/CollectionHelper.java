/*
 * Wraps an iterator, or a plain count of integers, with an optional filter and limit, and feeds
 * the matching elements to a Consumer. Every static from method reduces its source to an iterator.
 * fromCount uses no iterator and yields the indices 0 to count-1 instead. filter and limit each
 * return a new helper over the same iterator, and toList, find and forEach pull elements through
 * it. Because that iterator is shared and advanced, a chain can be consumed once, and a second
 * terminal call sees only what remains.
 */
package com.selvanix.music.analytics.util.collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CollectionHelper<E> {

    /**
     * The count becomes the limit, so fromCount(-1) throws in the constructor because neither data
     * nor a limit is set.
     */
    public static CollectionHelper<Integer> fromCount(int count) {
        return new CollectionHelper<>(null,null,count);
    }

    public static <E> CollectionHelper<E> from(E... objects) {
        ArrayList<E> list = new ArrayList<>();
        // Overload resolution picks from(Collection) here rather than this varargs method again,
        // because candidates without varargs are tried first.
        Collections.addAll(list, objects);
        return from(list);
    }

    public static <K,V> CollectionHelper<Map.Entry<K,V>> from(Map<K, V> map) {
        return from(map.entrySet());
    }

    public static <E> CollectionHelper<E> from(Set<E> set) {
        return from(set.iterator());
    }

    public static <E> CollectionHelper<E> from(Iterator<E> iterator) {
        return new CollectionHelper<>(iterator, null,-1);
    }

    public static <E> CollectionHelper<E> from(Collection<E> collection) {
        return from(collection.iterator());
    }

    private final Iterator<E> mIterator;
    private final Predicate<E> mFilterPredicate;
    /**
     * -1 means no limit; in counting mode the limit is the exclusive upper bound of the emitted
     * indices.
     */
    private final int mLimit;

    private CollectionHelper(Iterator<E> iterator, Predicate<E> predicate, int limit) {
        // This also rejects limit(-1) applied to a fromCount helper, since that helper has no
        // iterator.
        if (iterator == null && limit == -1) {
            throw new RuntimeException("u should set one of data or limit ");
        }
        mIterator = iterator;
        mFilterPredicate = predicate;
        mLimit = limit;
    }

    public CollectionHelper<E> filter(Predicate<E> filter) {
        return new CollectionHelper<>(mIterator, filter, mLimit);
    }

    public CollectionHelper<E> limit(int limit) {
        return new CollectionHelper<>(mIterator, mFilterPredicate, limit);
    }

    public List<E> toList() {
        ResultConsumer<E> consumer = new ResultConsumer<>();
        forEach(consumer);
        return consumer.mList;
    }

    /**
     * Returns the first element the filter accepts and leaves the shared iterator just past it. It
     * ignores the limit, and returns null without a filter, in counting mode or when nothing
     * matches.
     */
    public E find() {
        final Iterator<E> iterator = mIterator;
        final Predicate<E> predicate = mFilterPredicate;
        if (predicate != null && iterator != null) {
            while (iterator.hasNext()) {
                final E next = iterator.next();
                if (predicate.apply(next)) {
                    return next;
                }
            }
        }
        return null;
    }

    public void forEach(Consumer<E> consumer) {
        final Iterator<E> iterator = mIterator;
        // Any negative limit is normalised to -1.
        final int limit = mLimit > -1 ? mLimit : -1;
        if (consumer != null) {
            if (iterator == null) {
                // counting mode: the values are the indices themselves
                final Predicate<E> predicate = mFilterPredicate != null ? mFilterPredicate : null;
                // With limit 3 this emits 0, 1 and 2, each only if the filter accepts it.
                int i = limit <= -1 ? -2 : 0;
                for (; i < limit; i++) {
                    if (predicate != null) {
                        if (predicate.apply((E) Integer.valueOf(i))) {
                            consumer.then((E) Integer.valueOf(i));
                        }
                    } else {
                        consumer.then((E) Integer.valueOf(i));
                    }
                }
            } else {
                final Predicate<E> predicate = mFilterPredicate;
                // without a limit the counter stays below it and is never advanced
                int i = limit <= -1 ? -2 : 0;
                while (i < limit && iterator.hasNext()) {
                    final E next = iterator.next();
                    if (predicate != null) {
                        // Only accepted elements count toward the limit, so rejected ones are read
                        // without using it up: from(1,2,3,4,5) filtered to odd numbers with limit
                        // 2 yields 1 and 3, and leaves 4 and 5 unread.
                        if (predicate.apply(next)) {
                            consumer.then(next);
                            if(limit >-1){
                                i++;
                            }
                        }
                    } else {
                        consumer.then(next);
                        if(limit >-1){
                            i++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends each element it is given, in order, to the list that toList returns.
     */
    private static class ResultConsumer<E> implements Consumer<E> {
        List<E> mList = new ArrayList<>();

        @Override public void then(E object) {
            mList.add(object);
        }
    }
}
