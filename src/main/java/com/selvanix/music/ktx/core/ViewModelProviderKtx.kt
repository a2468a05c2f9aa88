/*
 * Delegates used as val vm: T by lazyViewModelProvider(). The lookup waits for the first read,
 * which must come after the Fragment is attached, and returns the instance kept across
 * configuration changes.
 */
package com.selvanix.music.ktx.core

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

/**
 * The screen's view model of type T, looked up (or made) on first read from the screen's own
 * ViewModelProvider.
 */
inline fun <reified T : ViewModel> Fragment.lazyViewModelProvider(): Lazy<T> =
        LazyUtils.createLazy { ViewModelProviders.of(this).get(T::class.java) }

inline fun <reified T : ViewModel> FragmentActivity.lazyViewModelProvider(): Lazy<T> =
        LazyUtils.createLazy { ViewModelProviders.of(this).get(T::class.java) }
