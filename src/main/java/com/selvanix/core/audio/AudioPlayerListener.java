/*
 * Callbacks a player uses to report its progress, from receiving data and opening media through
 * download completion, start and actual playback, buffering stalls and completion, to errors with
 * detail codes and a suggested Action.
 */
package com.selvanix.core.audio;

import com.selvanix.core.audio.error.Action;

public interface AudioPlayerListener {
    void onReceiveData();
    void onOpenMedia();
    void onDownloadComplete(String cacheName, boolean haveCdnCache, String url, int size);

    void onStartPlay();
    void onActualPlay();
    void onErrorTryStart(int pos, int duration, PlaybackInfo errorPlaybackInfo);
    /**
     * only from onResume interface
     */
    void onBlockBufferStart();
    void onBlockBufferDone();
    void onPlayComplete();
    void onError(int errorCode, int detailCode, PlaybackInfo errorPlaybackInfo, Action opAction);

    void onSpeedNotify(int speed);

    void onBufferPrepared();
}
