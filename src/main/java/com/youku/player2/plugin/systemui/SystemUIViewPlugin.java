/*
 * Reacts to the screen-mode event by rewriting the Activity window's system UI flags. The small
 * player shows the bars, and any other mode hides the status and navigation bars.
 */
package com.youku.player2.plugin.systemui;

import android.view.View;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * Hides the status and navigation bars in full screen and shows them again in the small player.
 */
public class SystemUIViewPlugin extends AbsPlugin {
    public SystemUIViewPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        mAttachToParent = true;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChanged(Event event) {
        if (mPlayerContext == null || mPlayerContext.getActivity() == null) {
            return;
        }
        View decor = mPlayerContext.getActivity().getWindow().getDecorView();
        // Only data equal to Integer 0 counts as the small player. Any other value, null included,
        // is treated as full screen.
        boolean small = Integer.valueOf(0).equals(event.data);
        // IMMERSIVE_STICKY lets a swipe reveal the bars briefly and then hides them again by
        // itself. SYSTEM_UI_FLAG_VISIBLE clears all three flags.
        decor.setSystemUiVisibility(small ? View.SYSTEM_UI_FLAG_VISIBLE
                : View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
