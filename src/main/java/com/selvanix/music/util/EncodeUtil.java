/*
 * Thin wrapper that passes bytes and flags straight to android.util.Base64.encodeToString.
 */
package com.selvanix.music.util;

import android.util.Base64;

/**
 * Base64 text of bytes, with android.util.Base64 flags.
 */
public final class EncodeUtil {

    private EncodeUtil() {
    }

    public static String encode(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
