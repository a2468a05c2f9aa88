package com.selvanix.music.util;

/**
 * Classes, which implement pointer of this interface can return size of their content.
 */
public interface Sizeable {
    /**
     * Return size of the source
     */
    public long getObjectSize();
}
