/*
 * Builds a readable device name from Build.MANUFACTURER and Build.MODEL without repeating the
 * maker. Manufacturer "acme" with model "X1" gives "Acme X1". Model "acme X1" already starts with
 * the maker, ignoring case, so it gives "Acme X1".
 */
package com.sl.whale.util;

import android.os.Build;

public class DeviceNameUtil {
    /** Returns the consumer friendly device name */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Upper-cases only the first character and leaves the rest unchanged; null or empty input
     * returns "".
     */
    private static String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }
}
