/*
 * Holds the three-byte UTF-8 byte order mark that LrcLyric.saveOffset writes before the lyric
 * text.
 */
package com.selvanix.music.uikit.ttpod;

final class Utf8Bom {
    public static final byte[] utf8Bom = new byte[] { (byte) 0xef, (byte) 0xbb,
            (byte) 0xbf };
}
