package com.youku.oneplayer.api.constants;

public interface AudioEvent extends IEvent {

    public static final String AUDIO_MODE = SCHEME + "://" + Subject.AUDIO + "/";
    public static final String REQUEST_AUDIO_MODE_CHANGE = AUDIO_MODE + REQUEST + "/change";
    public static final String IS_PLAYING_AUDIO = AUDIO_MODE + REQUEST + "/is_playing_audio";
    /**
     * This is declared as a REQUEST even though its name reads like a notification, and its path
     * names a lock-play change.
     */
    public static final String ON_AUDIO_MODE_ENABLE = AUDIO_MODE + REQUEST + "/response_lock_play_change";
    public static final String IS_PLAYER_AUDIO_ENABLE = AUDIO_MODE + REQUEST + "/is_player_audio_enable";

}
