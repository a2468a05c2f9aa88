package com.selvanix.basic.player;

import com.selvanix.core.audio.PlaybackInfo;
import com.selvanix.core.audio.error.Action;

/**
 * Hooks a list player uses to report events and errors and to ask whether an item may play.
 */
public interface ListPlayerCallback<S extends Playable> {

    /**
     * DO NOT TRY DOWNCAST THE IListPlayer UNLESS YOU KNOW THE REAL  Underlying IListPlayer Object
     *
     * @param event
     * @param player
     */
    public void onEvent(PlayerEvent event, IListPlayer<S> player);

    /**
     * Action lets the receiver decide how playback goes on after the error.
     */
    public void onError(int errorCode, int reason, PlaybackInfo info, final Action action);

    void onErrorRetryStart(int errorCode, int reason, PlaybackInfo info);

    public boolean canPlay(S item);

    /**
     * Asked when the current item cannot play, to decide whether to skip ahead.
     */
    public boolean autoPlayNextByCannotPlayCurrent(S item);

    public VoiceInfo getVoice(S item);

    /**
     * 子类是否阻塞播放自己
     *
     * @param item
     * @return
     */
    public boolean blockPlay(S item);
}
