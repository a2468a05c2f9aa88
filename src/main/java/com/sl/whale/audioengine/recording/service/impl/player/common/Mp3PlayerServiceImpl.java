/*
 * Adapts a NativeMp3Player to PlayerService for the NATIVE_OPENSLES and ANDROID_PLATFORM types of
 * PlayerServiceFactory. The constructor creates the player, and every method forwards to it.
 * Loading a source calls setDataSource and then calls prepare only on success; start, stop,
 * setMusicSourceFlag and setVolume then act on that player. Most methods skip work when the player
 * is null, and several print and swallow IllegalStateException.
 */
package com.sl.whale.audioengine.recording.service.impl.player.common;

import com.sl.whale.audioengine.AudioEngineInitializer;
import com.sl.whale.audioengine.recording.service.MusicSourceFlag;
import com.sl.whale.audioengine.recording.service.PlayerService;

public class Mp3PlayerServiceImpl implements PlayerService {

    private PlayerService.OnCompletionListener onCompletionListener;
    /**
     * Left null if the NativeMp3Player constructor throws; the field is public, so other code may
     * read or replace it.
     */
    public NativeMp3Player player;

    public Mp3PlayerServiceImpl() {
        // Exceptions are printed, not rethrown, so construction still returns; the null check is
        // always true here because the field starts null.
        try {
            if (player == null) {
                player = new NativeMp3Player();
                player.setAudioStreamType(3);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void setOnCompletionListener(PlayerService.OnCompletionListener onCompletionListener) {
        // The listener is stored even when the player is null, and in that case it is not
        // forwarded.
        this.onCompletionListener = onCompletionListener;
        if (player != null) {
            player.setOnCompletionListener(this.onCompletionListener);
        }
    }

    @Override
    public boolean setAudioDataSourceFromPosition(String recordingFilePath, long startOffsetTimeMills) {
        AudioEngineInitializer.log("AudioTrackPlayerServiceImpl", "ffthread setAudioDataSourceFromPosition path : " + recordingFilePath + ", startOffsetTimeMills : " + startOffsetTimeMills);
        // Returns false when there is no player or setDataSource rejects the path; prepare is
        // skipped on failure.
        boolean isSetPath = false;
        if (player != null) {
            isSetPath = player.setDataSource(recordingFilePath, startOffsetTimeMills);
            if (isSetPath) {
                player.prepare();
            }
        }
        return isSetPath;
    }

    @Override
    public boolean setAudioDataSourceFromPosition(String path, String backPath, long startOffsetTimeMills) {
        AudioEngineInitializer.log("AudioTrackPlayerServiceImpl", "ffthread setAudioDataSourceFromPosition path : " + path + ", originalSongPath : " + backPath + ", startOffsetTimeMills : " + startOffsetTimeMills);
        // Same flow as the one-path version, passing the main path and backPath with one shared
        // start offset.
        boolean isSetPath = false;
        if (player != null) {
            isSetPath = player.setDataSource(path, backPath, startOffsetTimeMills);
            if (isSetPath) {
                player.prepare();
            }
        }
        return isSetPath;
    }

    @Override
    public int getAccompanySampleRate() {
        // A result of -1 means either no player or an IllegalStateException from it, so callers
        // can't tell which.
        try {
            if (player != null) {
                return player.getAccompanySampleRate();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public boolean isPlaying() {
        // A missing player reads as not playing.
        return player != null && player.isPlaying();
    }

    @Override
    public void start() {
        AudioEngineInitializer.log("AudioTrackPlayerServiceImpl", "ffthread start");
        // An IllegalStateException from the player is printed, and the call returns normally.
        try {
            if (player != null) {
                player.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }
    /**
     * 停止播放
     */
    @Override
    public void stop() {
        AudioEngineInitializer.log("AudioTrackPlayerServiceImpl", "ffthread stop");
        // Same handling as start: a null player is skipped and IllegalStateException is printed.
        try {
            if (player != null) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setMusicSourceFlag(MusicSourceFlag musicSourceFlag) {
        AudioEngineInitializer.log("AudioTrackPlayerServiceImpl", "ffthread setMusicSourceFlag musicSourceFlag : " + musicSourceFlag);
        try {
            if (player != null) {
                player.setMusicSourceFlag(musicSourceFlag);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getPlayerCurrentTimeMills() {
        return player.getCurrentTimeMills();
    }

    @Override
    public void setVolume(float accompanyVolume, float originalVolume) {
        AudioEngineInitializer.log("AudioTrackPlayerServiceImpl", "ffthread setVolume volume : " + accompanyVolume + ", accompanyMax : " + originalVolume);

        // Both levels reach the player in a single call, accompaniment first.
        player.setVolume(accompanyVolume, originalVolume);
    }
}
