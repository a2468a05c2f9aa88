/*
 * Null-tolerant string helpers; isEmpty is true both for null and for a zero-length sequence.
 */
package com.selvanix.amshell.utils;

/**
 * String checks used by the shell.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
