/*
 * SimpleAudioPlayer sends onPrepare, then onBufferDone and onPlaying when playback starts, onPause
 * and then onPlaying again for pause and resume, and onStop, onComplete or onError at the end;
 * onCacheCompleted comes independently.
 */
package com.sl.whale.simpleplayer;

/**
 * Playback events of {@link SimpleAudioPlayer}, delivered on the main thread.
 */
public interface SimplePlayerListener {
    /** A source was handed to the player and is being prepared. */
    void onPrepare();

    /** The source is prepared and buffered enough to start. */
    void onBufferDone();

    void onPlaying();

    void onPause();

    void onStop();

    void onComplete();

    /** @param error the media player's error code */
    void onError(int error);

    /** The remote source has been saved whole to the cache path given to play. */
    void onCacheCompleted();
}
