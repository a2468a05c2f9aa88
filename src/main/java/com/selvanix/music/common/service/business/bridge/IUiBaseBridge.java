/*
 * Declares UI hooks installed through Bridge.setUiBaseBridge: a player fragment, an action handler
 * taking a Bundle and string map, and create and destroy callbacks for XiamiUiBaseActivity.
 */
package com.selvanix.music.common.service.business.bridge;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.selvanix.music.common.service.uiframework.XiamiUiBaseActivity;

import java.util.Map;

public interface IUiBaseBridge {
    Fragment getPlayerFragment();
    void actionPopIfFragment(String action, Bundle data, Map<String, String> params);
    boolean onXiamiUiBaseActivityOnCreate(XiamiUiBaseActivity activity, Bundle data);
    void onXiamiUiBaseActivityOnDestroy(XiamiUiBaseActivity activity);
}
