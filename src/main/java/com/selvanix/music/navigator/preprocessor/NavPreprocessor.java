/*
 * Runs before navigation, inspecting a NavEntity and returning a boolean.
 */
package com.selvanix.music.navigator.preprocessor;

import com.selvanix.music.navigator.entity.NavEntity;

public interface NavPreprocessor {
    /**
     * 前置拦截机制
     */
    boolean beforeNavTo(NavEntity entity);
}
