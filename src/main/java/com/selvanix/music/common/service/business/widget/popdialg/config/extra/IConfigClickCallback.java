/*
 * Declares a click callback that receives the PopDialog and its typed config and returns a
 * boolean.
 */
package com.selvanix.music.common.service.business.widget.popdialg.config.extra;

import com.selvanix.music.common.service.business.widget.popdialg.config.PopDialog;

public interface IConfigClickCallback<Config> {
    boolean onItemClick(PopDialog popDialog, Config config);
}
