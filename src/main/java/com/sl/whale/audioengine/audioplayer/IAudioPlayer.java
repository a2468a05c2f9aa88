/*
 * Playback contract covering source, preparation, transport controls, release, duration, sample
 * rate, position and state queries, plus a completion callback receiving the player.
 */
package com.sl.whale.audioengine.audioplayer;

public interface IAudioPlayer {

    boolean setDataSource(String path);

    void prepare();

    void start ();

    void pause();

    void stop();

    void release();

    int getDuration();

    int getSampleRate();

    int getCurrentPosition();

    boolean isPlaying();

    void setOnCompletionListener(OnCompletionListener listener);

    interface OnCompletionListener {
        void onCompletion(IAudioPlayer mp);
    }
}
