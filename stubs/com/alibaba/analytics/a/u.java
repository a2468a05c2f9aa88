// Stand-in for the analytics SDK's string helper (shrunk name u): text conversion and empty checks.
package com.alibaba.analytics.a;

public class u {

    /** The object's text, or null for null. */
    public static String a(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /** True for null or empty text. */
    public static boolean e(String value) {
        return value == null || value.length() == 0;
    }

    /** True for text that is not null or empty. */
    public static boolean c(String value) {
        return !e(value);
    }
}
