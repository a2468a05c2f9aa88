/*
 * Cache policy choices for ImageOptions, whose default is PreferUseCache; each constant keeps a
 * private int id with no accessor here.
 */
package com.selvanix.music.image;

/**
 * (Enumeration) ImageCachePolicyEnum.
 * 图片缓存策略枚举值
 */
public enum ImageCachePolicyEnum {
    /** 优先使用缓存 */
    PreferUseCache(0),
    /** 只使用缓存 */
    OnlyUseCache(1),
    /** 优先忽略缓存 */
    PreferIgnoreCache(4);

    private int id;
    private ImageCachePolicyEnum(int id) {
        this.id = id;
    }
}
