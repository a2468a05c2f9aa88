/*
 * Declares a player driven either by a Song list with a start index or by a source URL, each
 * tagged with a bizCode. It also offers stop, resume, pause, volume, mode and position queries.
 * LIVE_ROOM_SERVICE_NAME provides a second registration name for the same interface.
 */
package com.selvanix.music.common.service.commoninterface;

import android.support.annotation.FloatRange;

import com.selvanix.music.common.service.business.model.Song;

import java.util.List;

public interface ISimplePlayerProxyService {
    String SERVICE_NAME = "ISimplePlayerProxyService";
    String LIVE_ROOM_SERVICE_NAME = "ILiveRoomPlayerProxyService";
    String PROXY_NAME = "ISimplePlayerProxyServiceProxy";

    void reset();

    void updateSongList(List<Song> songList,int bizCode);

    void playSongList(List<Song> songList,int playIndex,int bizCode);

    void playUrl(String source,int bizCode);

    void stop();

    void resume();

    void pause();

    /**
     * The annotation limits volume to the range 0 to 1 inclusive.
     */
    void setVolume(@FloatRange(from = 0,to = 1)float volume);

    boolean isPlaying();

    /**
     * Pass one of the SimplePlayerMode constants.
     */
    void setPlayMode(@SimplePlayerMode int palyMode);

    long getDuration();

    long getPosition();

    Song getCurrentSong();

    /**
     *
     * @param key 和业务挂钩
     */
    void config(String key, boolean useSoLoader, boolean debug);
}
