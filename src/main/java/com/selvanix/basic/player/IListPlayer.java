/*
 * Contract for a player that works through an ordered list of Playable items of type S. It
 * combines list editing (insert, append, replace, swap, move, and remove by item or position) with
 * navigation under a PlayMode. It also covers pause and seek, buffering and preload queries, voice
 * and effect settings, and a ListPlayerCallback that receives events and decides whether items can
 * play.
 */
package com.selvanix.basic.player;

import com.selvanix.core.audio.EffectData;
import com.selvanix.core.audio.PlaybackInfo;
import com.selvanix.music.annotation.ExcludeDebugLogging;

import java.io.File;
import java.util.List;

public interface IListPlayer<S extends Playable> {

    int getSpeed();

    /**
     * Both insertAfter overloads take the position to insert after; the List form inserts several
     * items in one call.
     */
    void insertAfter(int afterPosition, S playable);

    void insertAfter(int afterPosition, List<S> playables);

    void notifyCacheFileChanged();

    /**
     * 是否开启log
     *
     * @param enable
     */
    public void switchLog(boolean enable);

    /**
     * 解码amr数据
     *
     * @param srcFilePath
     * @param desFilePath
     */
    int DecodeEntireFile(String srcFilePath, String desFilePath);

    /**
     * 切换播放模式
     *
     * @param mode
     */
    public PlayMode setPlayMode(PlayMode mode);

    /**
     * 是否自动加载
     */
    public boolean isAutoload();

    /**
     * 是否开启native播放
     *
     * @param enable
     */
    public void setEnableNativePlay(boolean enable);

    /**
     * 释放资源
     */
    void release();

    /**
     * 获取当前列表
     */
    public List<S> getList();

    public List<S> getReadOnlyList();

    /**
     * 获取当前列表的Size
     */
    public int getListSize();

    /**
     * 播放指定Index位置的音频文件
     *
     * @return 是否尝试开始播放
     */
    public boolean play(int listPosition);

    /**
     * 播放列表中的下一个
     */
    public int playNext();

    public boolean atPlayListEnd();

    /**
     * 播放列表中的前一个
     */
    public int playPrevious();

    /**
     * 当前播放的列表位置
     */
    public int getCurrentListPosition();

    /**
     * 下一个播放的列表位置
     */
    public int getNextListPosition();

    public boolean moveTo(int position);


    /**
     * 批量删除歌曲
     */
    public boolean remove(List<S> remove);

    public void updateProxySetting();

    /**
     * 上一个播放的列表位置
     */
    public int getPreviousListPosition();

    /**
     * 获取播放模式
     */
    public PlayMode getPlayMode();

    /***
     * 获取播放器内部cache的路径
     */
    public File getBufferingDictionary();

    public void setBufferingDictionary(File dir);

    /***
     * 获取当前播放的文件信息
     */
    public S getCurrentPlayable();

    /**
     * 设置播放状态回调
     *
     * @param callback
     */
    public void setPlayerCallback(ListPlayerCallback<S> callback);

    /**
     * 设置播放文件是否自动加载
     *
     * @param auto
     * @param accurate
     */
    public void setAutoLoad(boolean auto, boolean accurate);

    /**
     * 设置预加载比例
     *
     * @param percent
     */
    public void setPreload(float percent);

    /**
     * 设置语音播放大小
     *
     * @param volume
     */
    public void setVoiceVolume(int volume);

    /**
     * 设置语音PCM缓存路径
     *
     * @param dir
     */
    public void setVoicePcmCachePath(String dir);

    /**
     * 是否停止继续自动播放下一首
     *
     * @param hold
     */
    public void setHoldOn(boolean hold);

    public boolean isHoldOn();

    /**
     * 获取当前歌曲时长
     */
    @ExcludeDebugLogging
    public int getDuration();

    /**
     * 获取当前播放位置
     */
    @ExcludeDebugLogging
    public int getPlayPosition();

    /**
     * 是否正在播放状态
     */
    @ExcludeDebugLogging
    public boolean isPlaying();

    public float getPreloadPercent();

    /**
     * 是否缓冲到足够长度
     *
     * @param time
     */
    public boolean isEnoughBuffer(long time);

    /**
     * seek and isEnoughBuffer each have long and int overloads. The long parameter is named time
     * and the int parameter percent, so an int argument selects the percent form unless it is cast
     * to long.
     */
    public boolean seek(long time);

    public boolean isEnoughBuffer(int percent);

    public boolean seek(int percent);

    /**
     * pause has an overload with an accurate flag, matching the accurate flag taken by
     * setAutoLoad.
     */
    public boolean pause(boolean accurate);

    public boolean pause();

    @ExcludeDebugLogging
    public float getBufferPercent();

    public long getBufferLength();

    /***
     * 获取当前文件缓存信息
     */
    public PlaybackInfo getCurrentAudioInfo();

    /**
     * setVolume takes a float, unlike setVoiceVolume, which takes an int.
     */
    void setVolume(float v);

    /**
     * replaceList reports a boolean result, while appendToList returns nothing.
     */
    public boolean replaceList(List<S> list);

    public void appendToList(List<S> list);

    public void setEffectData(EffectData effectData);

    public void setEffectEnabled(boolean enabled);

    /**
     * Takes a voice URL together with a local file path; getBufferedFile is queried by the same
     * URL string.
     */
    public void setVoiceUrl(String voiceUrl, String voiceFilePath);

    public File getBufferedFile(String voiceUrl);

    /**
     * 交换两个位置的歌曲
     *
     * @param oldPos
     * @param newPos
     */
    public boolean swapPosition(int oldPos, int newPos);

    public void setAllowRemoteAudio(boolean allow);

    /**
     * There are three remove overloads: by a list of items, by one position, or by a start
     * position and a size.
     */
    public boolean remove(int pos);

    public boolean remove(int pos, int size);

    public void setTimeOutDelay(int delay);

    public void switchBufferPlay();

}
