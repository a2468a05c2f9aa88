/*
 * Reaches the hidden android.os.SystemProperties class by reflection, since it is not part of the
 * public SDK.
 */
package com.youku.player.util;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (debug switches such as debug.aliplayer.loglevel).
 */
public class SystemUtils {
    /** The property as an int, or the default when it is unset or can't be read. */
    public static int getInt(String key, int defaultValue) {
        // Any failure falls to the catch and yields defaultValue: a missing class or method,
        // denied access or an invocation error.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method getInt = c.getMethod("getInt", String.class, int.class);
            return (Integer) getInt.invoke(null, key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
