/*
 * Turns cache bytes into single-line Base64 text for line-based storage; a null array gives null
 * rather than an exception.
 */
package com.ali.music.cache;

import android.util.Base64;

/**
 * Encoding of cache values written as text lines.
 */
public class CacheEncode {

    /**
     * Base64 without line breaks, so one value stays on one line.
     */
    public static String base64Encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
