/*
 * Declares player queries (the current Song, the isPlaying and isThirdPlaying flags, the buffer
 * percent and a SimplePlayInfo) together with the playPrev, playNext and pause controls.
 */
package com.selvanix.music.common.service.commoninterface;

import com.selvanix.music.common.service.business.model.Song;
import com.selvanix.music.common.service.business.player.SimplePlayInfo;

public interface IPlayerProxyService {
    String SERVICE_NAME = "IPlayerProxyService";
    String PROXY_NAME = "IPlayerProxyServiceProxy";

    Song getCurrentSong();

    boolean isThirdPlaying();

    boolean isPlaying();

    void playPrev();

    void playNext();

    void pause();

    int getBufferPercent();

    SimplePlayInfo getSimplePlayInfo();
}
