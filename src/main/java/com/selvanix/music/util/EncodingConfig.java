/*
 * Holds the charset for text I/O. charset starts as UTF-8 and, being a public static non-final
 * field, can be replaced at run time.
 */
package com.selvanix.music.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset the app reads and writes its text files and requests in.
 */
public final class EncodingConfig {

    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;

    public static Charset charset = DEFAULT_CHARSET;

    private EncodingConfig() {
    }
}
