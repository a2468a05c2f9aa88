/*
 * Receives exit and playback logging events (begin, stop, two-minute mark) from the video player
 * proxy.
 */
package com.selvanix.music.common.service.business.video;

public interface IVideoPlayerCallback {
    void exit();

    void onPlayLiveLog();

    void onPlayTwoMinutesLog();

    void onPlayBeginLog();
}
