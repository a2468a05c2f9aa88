/*
 * Three outcomes an error can lead to: none, pause, or playnext.
 */
package com.selvanix.core.audio.error;

/**
 * 错误影响的动作
 */
public enum Action {
    none,
    pause,
    playnext
}
