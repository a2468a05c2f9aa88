/*
 * Player events delivered to list player callbacks. Each constant lazily creates one token object
 * that identifies it, and ThreadedPlayerCallback uses that token to cancel and replace queued
 * deliveries of the same event.
 */
package com.selvanix.basic.player;

public enum PlayerEvent {

    /**
     * 播放对象改变
     */
    PLAYING_ITEM_CHANGED(),

    /**
     * 播放状态改变
     */
    PLAY_STATE_CHANGED(),

    /**
     * 播放模式改变
     */
    PLAY_MODE_CHANGED(),

    /**
     * 播放列表改变
     */
    PLAYLIST_CHANGED(),

    /**
     * 播放缓冲完成
     */
    BUFFER_COMPLETE(),


    /**
     * 播放预缓冲完成
     */
    BUFFER_PREPARED(),

    /**
     * 播放完毕回调
     */
    PLAY_COMPLETE(),

    /**
     * 播放卡住开始预缓
     */
    BLOCK_BUFFER_START(),

    /**
     * 播放完成预缓
     */
    BLOCK_BUFFER_DONE(),

    /**
     * 准备开始播放
     */
    START_PLAY(),

    /**
     * 播放下载结束
     */
    ACTUAL_PALY(),

    /**
     * 播放open调用前
     */
    OPEN_MEDIA(),

    /**
     * 无可播放资源
     */
    NO_PLAYABLE_ITEM(),

    /**
     * 下载速度
     */
    SPEED_NOTIFY(),

    /**
     * 读取到音频流
     */
    RECEIVE_DATA(),

    /**
     * 预下载完成
     */
    PRELOAD_COMPLETE();


    /**
     * Null until token() is first called.
     */
    private Object token;

    /**
     * Later calls return the same object, so it works as a per-event key for the handler's message
     * queue.
     */
    public final Object token() {
        if (token == null) {
            token = new Object();
        }
        return token;
    }
}
