/*
 * Forwards each AudioPlayerListener callback to its ListPlayerImpl as a PlayerEvent. It adds list
 * bookkeeping where needed: recording downloaded buffer files, routing both error kinds into one
 * handler, and moving on after completion. Callback arguments that the events do not carry are
 * dropped.
 */
package com.selvanix.basic.player;

import com.selvanix.core.audio.AudioPlayerListener;
import com.selvanix.core.audio.PlaybackInfo;
import com.selvanix.core.audio.error.Action;

/**
 * Turns the audio player's events into the list player's events; a finished item moves on to the
 * next one.
 */
class ListAudioPlayerListener implements AudioPlayerListener {
    private final ListPlayerImpl<?> player;

    ListAudioPlayerListener(ListPlayerImpl<?> player) {
        this.player = player;
    }

    @Override
    public void onReceiveData() {
        player.dispatchEvent(PlayerEvent.RECEIVE_DATA);
    }

    @Override
    public void onOpenMedia() {
        player.dispatchEvent(PlayerEvent.OPEN_MEDIA);
    }

    @Override
    public void onDownloadComplete(String cacheName, boolean haveCdnCache, String url, int size) {
        // The file is recorded before the event goes out, so BUFFER_COMPLETE listeners can already
        // find it.
        player.addBufferedFile(cacheName, url, size);
        player.dispatchEvent(PlayerEvent.BUFFER_COMPLETE);
    }

    @Override
    public void onStartPlay() {
        player.dispatchEvent(PlayerEvent.START_PLAY);
    }

    @Override
    public void onActualPlay() {
        player.dispatchEvent(PlayerEvent.ACTUAL_PALY);
    }

    @Override
    public void onErrorTryStart(int pos, int duration, PlaybackInfo errorPlaybackInfo) {
        // Reuses the error handler, with position and duration in the code slots. The last
        // argument is true to mark the try-start case, while onError passes false.
        player.onPlayerError(pos, duration, errorPlaybackInfo, Action.none, true);
    }

    @Override
    public void onBlockBufferStart() {
        player.dispatchEvent(PlayerEvent.BLOCK_BUFFER_START);
    }

    @Override
    public void onBlockBufferDone() {
        player.dispatchEvent(PlayerEvent.BLOCK_BUFFER_DONE);
    }

    @Override
    public void onPlayComplete() {
        player.dispatchEvent(PlayerEvent.PLAY_COMPLETE);
        // The completion event goes out before moving on, so listeners see the finished item
        // before the next one starts.
        player.playNextAfterComplete();
    }

    @Override
    public void onError(int errorCode, int detailCode, PlaybackInfo errorPlaybackInfo, Action opAction) {
        player.onPlayerError(errorCode, detailCode, errorPlaybackInfo, opAction, false);
    }

    @Override
    public void onSpeedNotify(int speed) {
        // The speed value is not passed on, so listeners only learn that a speed notice arrived.
        player.dispatchEvent(PlayerEvent.SPEED_NOTIFY);
    }

    @Override
    public void onBufferPrepared() {
        player.dispatchEvent(PlayerEvent.BUFFER_PREPARED);
    }
}
