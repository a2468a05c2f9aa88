package com.youku.oneplayer.api;

import com.youku.oneplayer.PlayerContext;

/**
 * 播放器上下文注册者
 */
public interface IPlayerContextRegister {

    /**
     * 添加播放器上下文
     * @param value 播放器上下文
     */
    public void addPlayerContext(PlayerContext value);

    /**
     * 移除播放器上下文
     * @param value 播放器上下文
     */
    public void removePlayerContext(PlayerContext value);
}
