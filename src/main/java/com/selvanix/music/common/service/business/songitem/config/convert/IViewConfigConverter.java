/*
 * Generic contract for pushing one config type onto the views a converter holds.
 */
package com.selvanix.music.common.service.business.songitem.config.convert;

/**
 * 接口定义：负责song相关信息到具体view的转换
 */

public interface IViewConfigConverter<T> {
    void convert(T viewConfig);
}
