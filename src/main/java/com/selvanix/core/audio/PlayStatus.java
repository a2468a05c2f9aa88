/*
 * Four coarse playback states, with no separate state for preparing.
 */
package com.selvanix.core.audio;

/**
 * Status that ReliableProxyMediaPlayer keeps for the wrapped player.
 */
public enum PlayStatus {
    STATUS_STOPPED,

    STATUS_PREPARED,

    STATUS_PLAYING,

    STATUS_PAUSED,
}
