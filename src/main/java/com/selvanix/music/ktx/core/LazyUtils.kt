/*
 * Every factory here, whatever its name, returns kotlin.lazy in NONE mode, which takes no lock.
 */
package com.selvanix.music.ktx.core

/**
 * Lazy holders for views, fragments and view models: the value is made on first read, on the
 * thread that reads it (UI objects are only read on the main thread).
 */
object LazyUtils {
    /**
     * In NONE mode, two threads that read before the first value exists can both run the
     * initializer and see different results; that is the reason for the single-thread rule on
     * these holders.
     */
    fun <T> createLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(LazyThreadSafetyMode.NONE, initializer)

    fun <T> create(initializer: () -> T): Lazy<T> = createLazy(initializer)

    fun <T> lazy(initializer: () -> T): Lazy<T> = createLazy(initializer)

    fun <T> lazyProvider(initializer: () -> T): Lazy<T> = createLazy(initializer)

    fun <T> lazyValue(initializer: () -> T): Lazy<T> = createLazy(initializer)

    fun <T> newLazy(initializer: () -> T): Lazy<T> = createLazy(initializer)
}

/** Lazy value made on first read, on the reading thread (same as [LazyUtils.createLazy]). */
fun <T> lazyInit(initializer: () -> T): Lazy<T> = LazyUtils.createLazy(initializer)

/** Lazy value made on first read without locking (same as [LazyUtils.createLazy]). */
fun <T> lazyNonThreadSafety(initializer: () -> T): Lazy<T> = LazyUtils.createLazy(initializer)
