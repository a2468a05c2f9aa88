/*
 * Shows a quality picker when the show event arrives, fills it from the player's current video
 * info, and applies the quality the user picks. The plugin is the presenter of its view: the view
 * reports row taps through changeQuality and background dismissals through onHide. The plugin also
 * closes the picker on back press, or when the screen mode changes to 0. It registers itself on
 * the event bus in the constructor, so its subscribed methods receive events as soon as it is
 * built.
 */
package com.youku.player2.plugin.changequality;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.player2.data.QualityItem;
import com.youku.player2.util.QualityUtil;
import com.youku.playerservice.Player;

import java.util.List;

/**
 * 切换清晰度的插件
 */
public class ChangeQualityPlugin extends AbsPlugin implements OnInflateListener {

    public Player mPlayer;
    private ChangeQualityView mView;

    public ChangeQualityPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // The player is read once from the context here, and later handlers go through this field.
        this.mPlayer = mPlayerContext.getPlayer();
        mView = new ChangeQualityView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId);
        mView.setPresenter(this);
        mAttachToParent = true;
        mPlayerContext.getEventBus().register(this);
    }

    @Override
    public void onInflate() {
    }

    public void refreshDefinitionData() {
        // Returns without touching the list when no video info is loaded, so the view keeps
        // whatever rows it last bound.
        if (mPlayer.getVideoInfo() == null)
            return;
        List<QualityItem> definitionList = QualityUtil.getQualityList(mPlayer.getVideoInfo());
        mView.bindData(definitionList);
    }

    @Subscribe(eventType = {"kubus://function/notification/change_quality_show"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void show(Event event) {
        // The view is shown first and then filled, so the list is rebuilt from the current video
        // info on every open.
        mView.show();
        refreshDefinitionData();
    }

    public void onHide() {
        // Asks for the player controls to come back once the picker has been dismissed by the
        // user.
        mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
    }

    public void changeQuality(QualityItem item) {
        mPlayer.changeVideoQuality(item.getQualityType(), true);
        // Only the view is hidden on this path; onHide is not called, so no request to show the
        // controls is posted after a pick.
        mView.hide();
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_back_press"}, priority = 440, threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        if (mView.isShow()) {
            mView.hide();
            // The event is released only when the picker was open and has just been closed;
            // otherwise it is left alone.
            mPlayerContext.getEventBus().release(event);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // event.data is cast straight to int, so this event must carry an Integer.
        int screenMode = (int) event.data;
        // 0: small screen mode
        if (screenMode == 0) {
            if (mView.isShow()) {
                mView.hide();
                onHide();
            }
        }
    }

}
