/*
 * Callback that receives one element at a time; LazyIterable.forEach feeds it.
 */
package com.selvanix.music.util.collect;

/**
 * 消费器
 */
public interface Consumer<E> {
    void then(E item);
}
