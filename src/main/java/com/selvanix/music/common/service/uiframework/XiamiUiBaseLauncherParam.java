/*
 * Carries three optional player bar and status bar flags into launch extras, writing each into an
 * Intent or a Bundle only when it has been set.
 */
package com.selvanix.music.common.service.uiframework;

import android.content.Intent;
import android.os.Bundle;

public class XiamiUiBaseLauncherParam {
    public Boolean mInitPlayerBar;
    public Boolean mInitStatusBarDark;
    public Boolean mNeedUpdateStatusBarWithinSkin;

    public Intent wrapActivityLauncherParam(Intent intent) {
        if (intent != null) {
            // A null field writes nothing, so the receiver keeps whatever default it uses for that
            // key; a null intent is returned unchanged.
            if(mInitPlayerBar != null) {
                intent.putExtra("extra_init_player_bar", mInitPlayerBar);
            }
            if(mInitStatusBarDark != null) {
                intent.putExtra("extra_init_status_bar_dark", mInitStatusBarDark);
            }
            if(mNeedUpdateStatusBarWithinSkin != null) {
                intent.putExtra("extra_need_update_status_bar_within_skin", mNeedUpdateStatusBarWithinSkin);
            }
        }
        return intent;
    }

    /**
     * Uses the same keys as the Intent version, so either container gets identical extras for the
     * same flags.
     */
    public Bundle wrapActivityLauncherParam(Bundle bundle) {
        if (bundle != null) {
            if(mInitPlayerBar != null) {
                bundle.putBoolean("extra_init_player_bar", mInitPlayerBar);
            }
            if(mInitStatusBarDark != null) {
                bundle.putBoolean("extra_init_status_bar_dark", mInitStatusBarDark);
            }
            if(mNeedUpdateStatusBarWithinSkin != null) {
                bundle.putBoolean("extra_need_update_status_bar_within_skin", mNeedUpdateStatusBarWithinSkin);
            }
        }
        return bundle;
    }

}
