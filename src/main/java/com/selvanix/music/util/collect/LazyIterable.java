/*
 * Wraps an Iterator with an optional Predicate and an optional count limit, and pulls items from
 * it only when next or forEach asks. filter and limit return new instances that share the same
 * underlying Iterator, so items consumed through one are gone for all the others. next applies
 * only the predicate. forEach applies both the predicate and the limit.
 */
package com.selvanix.music.util.collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * 懒加载的迭代器
 */
public class LazyIterable<E> {
    /**
     * Shared by every instance derived through filter or limit. It is never copied or reset.
     */
    private final Iterator<E> iterator;
    private final Predicate<E> predicate;
    /**
     * -1 means no limit. A non-negative value caps how many accepted items forEach hands on.
     */
    private final int limit;

    /**
     * The varargs items are first collected into an ArrayList, so of("a", "b") iterates "a" then
     * "b".
     */
    public static <E> LazyIterable<E> of(E... items) {
        ArrayList list = new ArrayList();
        Collections.addAll(list, items);
        return ofCollection(list);
    }

    public static <E> LazyIterable<E> ofIterator(Iterator<E> iterator) {
        return new LazyIterable(iterator, (Predicate)null, -1);
    }

    public static <E> LazyIterable<E> ofCollection(Collection<E> collection) {
        return ofIterator(collection.iterator());
    }

    /**
     * An instance needs a non-null iterator or an explicit limit. Since ofIterator always passes
     * -1, ofIterator(null) throws here.
     */
    private LazyIterable(Iterator<E> iterator, Predicate<E> predicate, int limit) {
        if (iterator == null && limit == -1) {
            throw new RuntimeException("u should set one of data or limit ");
        } else {
            this.iterator = iterator;
            this.predicate = predicate;
            this.limit = limit;
        }
    }

    /**
     * Replaces any earlier predicate rather than combining with it, and keeps the current limit.
     */
    public LazyIterable<E> filter(Predicate<E> predicate) {
        return new LazyIterable(this.iterator, predicate, this.limit);
    }

    public LazyIterable<E> limit(int limit) {
        return new LazyIterable(this.iterator, this.predicate, limit);
    }

    /**
     * Skips items the predicate rejects and returns the first one it accepts. It returns null once
     * the iterator runs out, so a null element cannot be told apart from the end. The limit is not
     * checked here.
     */
    public E next() {
        Iterator<E> iterator = this.iterator;
        Predicate<E> predicate = this.predicate;
        if (iterator != null) {
            while(true) {
                if (iterator.hasNext()) {
                    E item = iterator.next();
                    if (predicate != null && !predicate.apply(item)) {
                        continue;
                    }

                    return item;
                }

                return null;
            }
        } else {
            return null;
        }
    }

    public void forEach(Consumer<E> consumer) {
        Iterator<E> iterator = this.iterator;
        // Any limit below -1 is treated as -1, that is, no limit.
        int limit = this.limit > -1 ? this.limit : -1;
        if (consumer != null) {
            if (iterator == null) {
                // With no iterator, the loop hands out Integer values 0 up to limit - 1. For
                // example, a limit of 3 gives 0, 1, 2.
                int i = 0;
                Predicate predicate = this.predicate == null ? this.predicate : null;

                if (limit <= -1) {
                    i = -2;
                }
                for(; i < limit; ++i) {
                    if (predicate != null) {
                        if (predicate.apply(i)) {
                            consumer.then((E) (Integer) i);
                        }
                    } else {
                        consumer.then((E) (Integer) i);
                    }
                }

            } else {
                Predicate<E> predicate = this.predicate;

                int i = 0;
                if (limit <= -1) {
                    i = -2;
                }
                // without a limit the counter stays below it, so only the iterator ends the loop
                while (i < limit && iterator.hasNext()) {
                    // Each item read here is taken from the shared iterator even if the predicate
                    // then rejects it.
                    E item = iterator.next();
                    if (predicate != null) {
                        if (predicate.apply(item)) {
                            consumer.then(item);
                            // Only accepted items count toward the limit. With limit 2 and an
                            // even-number predicate over 1..6, the consumer gets 2 and 4, and 5
                            // and 6 are never read. A limit of 0 reads nothing.
                            if (limit > -1) {
                                ++i;
                            }
                        }
                    } else {
                        consumer.then(item);
                        if (limit > -1) {
                            ++i;
                        }
                    }
                }

            }
        }
    }
}
