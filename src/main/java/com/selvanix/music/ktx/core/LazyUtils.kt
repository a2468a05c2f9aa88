package com.selvanix.music.ktx.core

/**
 * Lazy holders for views, fragments and view models: the value is made on first read, on the
 * thread that reads it (UI objects are only read on the main thread).
 */
object LazyUtils {
    fun <T> createLazy(initializer: () -> T): Lazy<T> = kotlin.lazy(LazyThreadSafetyMode.NONE, initializer)

    fun <T> create(initializer: () -> T): Lazy<T> = createLazy(initializer)

    fun <T> lazy(initializer: () -> T): Lazy<T> = createLazy(initializer)

    fun <T> lazyProvider(initializer: () -> T): Lazy<T> = createLazy(initializer)

    fun <T> lazyValue(initializer: () -> T): Lazy<T> = createLazy(initializer)

    fun <T> newLazy(initializer: () -> T): Lazy<T> = createLazy(initializer)
}

/** The same lazy holder as a top-level call: `val vm by lazyInit { ... }`. */
fun <T> lazyInit(initializer: () -> T): Lazy<T> = LazyUtils.createLazy(initializer)
