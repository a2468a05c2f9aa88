/*
 * Requests and abandons Android music-stream audio focus for one IAudioPlayer and reacts to focus
 * changes. A permanent loss stops the player if it is playing or was interrupted by a transient
 * loss. A transient loss only records that playback was interrupted, and a regain clears that
 * record without restarting anything; ducking is ignored.
 */
package com.sl.whale.audioengine.audioplayer;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper {
    private IAudioPlayer player;
    private AudioManager audioManager;

    /**
     * Set when a transient loss hits active playback; cleared by a regain or a permanent loss.
     */
    private boolean pendingResume;

    private AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:// 获得焦点
                    if (pendingResume) {
                        pendingResume = false;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS: //长时间失去焦点
                    if (hasActivePlayback() || pendingResume) { // is player is playing or playing is pending
                        if (player != null) {
                            // When the player uses BaseAudioPlayer's stop, this also abandons
                            // focus and unregisters this listener.
                            player.stop(); // stop the player
                        }
                        pendingResume = false;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://短暂失去焦点
                    if (hasActivePlayback()) {
                        pendingResume = true;
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: //短暂失去焦点，可以duck
                    break;
                default:
                    break;
            }
        }
    };

    private boolean hasActivePlayback() {
        return player != null && player.isPlaying();
    }

    public AudioFocusHelper(Context context, IAudioPlayer player) {
        this.player = player;
        // If the service lookup throws, audioManager stays null and requestFocus and abandonFocus
        // do nothing.
        try {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception ignored) {
        }
    }

    public void requestFocus() {
        if (null != audioManager) {
            // The result code of the request is not read here.
            audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void abandonFocus() {
        if (null != audioManager) {
            audioManager.abandonAudioFocus(focusListener);
        }
    }
}
