/*
 * Package-private. DiskConfigStorage calls read once per stored line and convertToLine once per
 * entry.
 */
package com.selvanix.music.download.download.internal;

/**
 * Converts one stored entry to and from its line in a config file.
 */
interface Line {
    String convertToLine(Object target);

    Object read(String line);
}
