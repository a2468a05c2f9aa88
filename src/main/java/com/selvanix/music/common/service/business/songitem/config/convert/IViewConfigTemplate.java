/*
 * Lets callers read and set the visibility of a converter's root layout.
 */
package com.selvanix.music.common.service.business.songitem.config.convert;

public interface IViewConfigTemplate {
    boolean isTemplateExist();
    void setTemplateVisibility(int visibility);
}
