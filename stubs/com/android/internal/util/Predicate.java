// Stand-in for the platform's hidden one-method test interface com.android.internal.util.Predicate
// (not in the framework jar on the class path).
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
