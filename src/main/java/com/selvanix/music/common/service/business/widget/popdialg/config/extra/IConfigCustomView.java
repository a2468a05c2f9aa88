/*
 * Declares a contract that supplies a custom View plus an update hook.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config.extra;

import android.view.View;

/**
 * 提供自定义view能力
 */

public interface IConfigCustomView {
    View getCustomView();

    void update();
}
