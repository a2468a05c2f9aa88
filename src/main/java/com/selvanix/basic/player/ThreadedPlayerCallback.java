/*
 * Wraps a ListPlayerCallback so its notifications run on the Handler's thread. Each onEvent first
 * removes any still-queued delivery of the same event type, keyed by its token, and then schedules
 * a new one 100 ms ahead. A burst of one event type is therefore delivered once, with its latest
 * player. Error callbacks are posted at once with no coalescing, while the value-returning queries
 * call straight through on the caller's thread.
 */
package com.selvanix.basic.player;

import android.os.Handler;
import android.os.SystemClock;

import com.selvanix.core.audio.PlaybackInfo;
import com.selvanix.core.audio.error.Action;

class ThreadedPlayerCallback<S extends Playable> implements
        ListPlayerCallback<S> {

    private final Handler handler;
    private final ListPlayerCallback<S> callback;

    ThreadedPlayerCallback(Handler handler, ListPlayerCallback<S> callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onEvent(final PlayerEvent event, final IListPlayer<S> player) {
        Object token = event.token();
        // Different event types have different tokens, so this cancels only a pending delivery of
        // the same type.
        handler.removeCallbacksAndMessages(token);
        // postAtTime takes an absolute time on the uptimeMillis clock, so adding 100 to the
        // current time schedules delivery 100 ms from now.
        long delay = SystemClock.uptimeMillis() + 100;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                callback.onEvent(event, player);
            }
        };
        handler.postAtTime(runnable, token, delay);
    }

    @Override
    public boolean canPlay(S playable) {
        return callback.canPlay(playable);
    }

    @Override
    public boolean blockPlay(S playable) {
        return callback.blockPlay(playable);
    }

    @Override
    public VoiceInfo getVoice(S playable) {
        return callback.getVoice(playable);
    }

    @Override
    public boolean autoPlayNextByCannotPlayCurrent(S playable) {
        return callback.autoPlayNextByCannotPlayCurrent(playable);
    }

    @Override
    public void onError(final int errCode, final int httpResponseCode, final PlaybackInfo info, final Action action) {
        // Each error gets its own post, so none is dropped by a later error.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(errCode, httpResponseCode, info, action);
            }
        });
    }

    @Override
    public void onErrorRetryStart(final int errCode, final int httpResponseCode, final PlaybackInfo info) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onErrorRetryStart(errCode, httpResponseCode, info);
            }
        });
    }
}
