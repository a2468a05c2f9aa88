package com.selvanix.music.component.viewbinder;

/**
 * 标记配置是否存在。
 */

public interface ITemplateConfigExist {

    /**
     * 模块是否存在。
     */
    boolean isTemplateExist();

    /**
     * 设置模块存在与否
     */
    void setTemplateVisibility(int visibility);
}
