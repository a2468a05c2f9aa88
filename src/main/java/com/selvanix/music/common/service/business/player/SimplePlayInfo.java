/*
 * Immutable snapshot of playback state: playing flag, position, duration and a blocked flag.
 */
package com.selvanix.music.common.service.business.player;

public class SimplePlayInfo {
    private final boolean isPlaying;
    private final boolean isBlocked;
    private final int position;
    private final int duration;

    /**
     * Three-argument form leaves isBlocked false.
     */
    public SimplePlayInfo(boolean isPlaying, int position, int duration) {
        this(isPlaying, position, duration, false);
    }

    public SimplePlayInfo(boolean isPlaying, int position, int duration, boolean isBlocked) {
        this.isPlaying = isPlaying;
        this.position = position;
        this.duration = duration;
        this.isBlocked = isBlocked;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isBlocked() {
        return isBlocked;
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

}
