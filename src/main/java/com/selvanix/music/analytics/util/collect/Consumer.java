/*
 * Callback that receives each element CollectionHelper.forEach passes on, in order.
 */
package com.selvanix.music.analytics.util.collect;

public interface Consumer<E> {
    void then(E e);
}
