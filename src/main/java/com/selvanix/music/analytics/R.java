package com.selvanix.music.analytics;

/**
 * 空R 类
 *
 */
public final class R{

}
