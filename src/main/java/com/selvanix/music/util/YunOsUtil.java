/*
 * Detects YunOS from a non-empty ro.yunos.version property or a VM name containing lemur.
 */
package com.selvanix.music.util;

import java.lang.reflect.Method;

/**
 * Whether the device runs YunOS, by its system properties.
 */
public final class YunOsUtil {

    private YunOsUtil() {
    }

    public static boolean isYunOs() {
        String version = systemProperty("ro.yunos.version");
        // Read from Java system properties, unlike the Android property above.
        String vmName = System.getProperty("java.vm.name");
        return (version != null && version.length() > 0)
                || (vmName != null && vmName.toLowerCase().contains("lemur"));
    }

    private static String systemProperty(String key) {
        try {
            // SystemProperties is a hidden Android class, so it is reached by reflection; any
            // failure counts as no property.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
