package com.selvanix.music.component.viewbinder;

/**
 * 用于convert不同的template config数据。
 */

public interface ITemplateConfigConverter<T> {

    /**
     * 将input的config转换成实现类对应的config。
     */
    void convert(T input);
}
