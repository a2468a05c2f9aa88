/*
 * Adapts a SoundTrackController to the player interface. setDataSource builds the controller and
 * registers this object as its completion callback. start and stop drive the controller and track
 * a playing flag, and the getters read timing and sample rate from it, returning 0 until a data
 * source is set. When the controller reports completion, the player passes it on to the listener
 * given to setOnCompletionListener, with this player as the argument.
 */
package com.sl.whale.audioengine.audioplayer;

import android.content.Context;

public class SoundTrackAudioPlayer extends BaseAudioPlayer implements SoundTrackController.OnCompletionListener {
    private SoundTrackController soundTrackController;
    private IAudioPlayer.OnCompletionListener completionListener;

    /**
     * Set by start and cleared by stop and release. isPlaying reads only this flag, not the
     * controller, and onCompletion does not clear it.
     */
    private boolean playing;

    public SoundTrackAudioPlayer(Context context) {
        super(context);
    }

    @Override
    public boolean setDataSource(String path) {
        // Each call builds a new controller and passes a fixed 0.20f as the second argument. start
        // and stop call the controller without a null check, so this must run before them.
        soundTrackController = new SoundTrackController();
        soundTrackController.setAudioDataSource(path,0.20f);
        soundTrackController.setCompletionListener(this);
        return false;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void start() {
        super.start();
        soundTrackController.play();
        playing = true;
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {
        super.stop();
        soundTrackController.stop();
        playing = false;
    }

    @Override
    public void release() {
        if(soundTrackController != null)
            soundTrackController.stop();
        playing = false;
    }

    @Override
    public int getDuration() {
        return soundTrackController != null ? soundTrackController.getDuration() : 0;
    }

    @Override
    public int getSampleRate() {
        return soundTrackController != null ? soundTrackController.getAccompanySampleRate() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return soundTrackController != null ? soundTrackController.getCurrentTimeMills() : 0;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setOnCompletionListener(IAudioPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void onCompletion() {
        if(completionListener != null)
            completionListener.onCompletion(this);
    }
}
