/*
 * Ties audio focus to the player lifecycle: start requests focus, stop and release abandon it,
 * pause does nothing. Subclasses that override these without calling super skip the focus step.
 */
package com.sl.whale.audioengine.audioplayer;

import android.content.Context;

public abstract class BaseAudioPlayer implements IAudioPlayer {
    private AudioFocusHelper focusHelper;

    public BaseAudioPlayer(Context context) {
        focusHelper = new AudioFocusHelper(context, this);
    }

    @Override
    public void start() {
        focusHelper.requestFocus();
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {
        focusHelper.abandonFocus();
    }

    @Override
    public void release() {
        focusHelper.abandonFocus();
    }
}
