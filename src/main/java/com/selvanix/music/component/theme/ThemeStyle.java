/*
 * Holds a marker annotation for the custom theme type, kept in class files but not visible through
 * reflection at runtime.
 */
package com.selvanix.music.component.theme;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ThemeStyle {

    /* 自定义主题当前类型定义 */
    @Retention(RetentionPolicy.CLASS)
    public @interface THEME_TYPE {
    }
}
