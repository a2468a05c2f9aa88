/*
 * Player control contract: play and pause, seek, step through tracks, read the current song and
 * player type, and toggle native play.
 */
package com.selvanix.music.common.service.business.proxy;

import com.selvanix.music.common.service.business.model.PlayerType;
import com.selvanix.music.common.service.business.model.Song;

public interface IPlayerService {

    String SERVICE_NAME = "PlayerService";

    String PROXY_NAME = "PlayerServiceProxy";

    void play();

    void pause();

    boolean isPlaying();

    void seek(int time);

    void playNext();

    void playPrev();

    Song getCurrentSong();

    void setEnableNativePlay(boolean enable);

    /**
     * 获取播放器类型
     */
    PlayerType getPlayerType();
}
