/*
 * Looks up public methods, inherited ones included, and gives null for a null class, a null name
 * or an absent method.
 */
package com.selvanix.music.util;

import java.lang.reflect.Method;

/**
 * Reflection lookups that answer null instead of throwing.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    /** The public method of the class (or its supers) with the name and parameter types, or null. */
    public static Method getMethod(Class<?> clazz, String name, Class<?>[] parameterTypes) {
        if (clazz == null || name == null) {
            return null;
        }
        try {
            // A SecurityException is not caught and still reaches the caller.
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
