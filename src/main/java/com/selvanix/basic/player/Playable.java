package com.selvanix.basic.player;

/**
 * An item a list player can play.
 */
public interface Playable {

    /**
     * Unique id of the item within a play list.
     */
    String getIdentifier();

    /**
     * Name of the local buffer/cache file of the item.
     */
    String getFileNameIdentifier();

    /**
     * Source to play: a file:// or http:// url.
     */
    String getPlayUrl(boolean addPrefix);
}
