/*
 * Abstract player plugin that stops playback from starting on a cellular network and shows a tip
 * with the estimated data use until the user chooses to continue. The constructor registers the
 * plugin on the event bus, creates the view through the subclass's onCreateView and makes itself
 * that view's presenter. A pending-start event either releases the player and shows the tip, or,
 * once do3gSave has cleared needShow3gTip, goes straight to continuePlay; connecting to Wi-Fi
 * while the tip is visible also hides it and resumes. updateDefaultWatchUI picks a bitstream and
 * stores its quality in mDefaultQuality, which do3gSave later hands to continuePlay, and the
 * exposure flags keep each tracking event to one send per plugin instance and screen mode.
 */
package com.youku.player2.plugin.player3gTip.player3gTipBase;

import android.app.Activity;
import android.view.View;

import com.youku.analytics.AnalyticsAgent;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.player.util.Logger;
import com.youku.playerservice.Player;
import com.youku.playerservice.data.BitStream;

import java.util.HashMap;

public abstract class Player3gTipPluginBase<V extends Player3gTipContractBase.View> extends AbsPlugin implements OnInflateListener, Player3gTipContractBase.Presenter {

    private static final String TAG = "Player3gTipPluginBase";

    /**
     * Starts true; this class sets it false in do3gSave, after which pending starts skip the tip
     * and resume at once.
     */
    protected boolean needShow3gTip = true;
    /**
     * Quality handed to continuePlay when the user continues; it starts at 5 and is replaced by
     * the quality of the bitstream chosen in updateDefaultWatchUI.
     */
    protected int mDefaultQuality = 5;

    protected Player mPlayer;
    protected V mView;
    protected Activity mActivity;

    /**
     * Exposure flags kept separately for full and small screen; this class never resets them, so
     * each exposure is reported once per plugin instance.
     */
    protected boolean mExposuredFull3gPlay = false;
    protected boolean mExposuredFull3gLink = false;
    protected boolean mExposuredFull3gPrompt = false;
    protected boolean mExposuredSmall3gPlay = false;
    protected boolean mExposuredSmall3gLink = false;
    protected boolean mExposuredSmall3gPrompt = false;

    public Player3gTipPluginBase(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        mPlayer = playerContext.getPlayer();
        mActivity = playerContext.getActivity();
        mPlayerContext.getEventBus().register(this);
        // onCreateView runs inside the base constructor, so fields a subclass sets in its own
        // constructor are not yet assigned when it is called.
        mView = onCreateView(playerContext);
        mView.setPresenter(this);
        mAttachToParent = true;
    }

    protected abstract V onCreateView(PlayerContext playerContext);

    public V getView() {
        return mView;
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        // Any new play request hides the tip, whatever state it was in.
        mView.hide();
    }

    @Subscribe(eventType = "kubus://flow/request/play_3g_tip_pengding_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPendingStartIntercept(Event event) {
        Logger.d(TAG, "onPendingStartIntercept:" + needShow3gTip);
        if (needShow3gTip) {
            onPendingStartIntercept();
        } else {
            mPlayerContext.getEventBus().post(new Event("kubus://flow/request/show_3g_data_tip"));
            // Passes -1 rather than a chosen quality; how that value is used is up to the
            // subclass's continuePlay.
            continuePlay(-1);
        }
    }

    /**
     * Releases the player before announcing the pending state and showing the tip, applies the
     * default background only when no "player_cover" plugin is present, and then fills in the size
     * estimate.
     */
    protected void onPendingStartIntercept() {
        mPlayer.release();
        mPlayerContext.getEventBus().post(new Event("kubus://flow/notification/play_3g_tip_pending"));
        mView.show();
        if (!getPlayerContext().getPluginManager().hasPlugin("player_cover")) {
            Logger.d(TAG, "use default background");
            mView.setDefaultBackground();
        }
        updateDefaultWatchUI();
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // The event data is the new mode: 0 selects the small layout, 1 and 2 the full one, and
        // other values are ignored. A view not yet inflated is left alone because onInflate
        // applies the layout later.
        switch ((int) event.data) {
            case 0:
                if (mView.isInflated()) {
                    mView.setSmall();
                }
                break;
            case 1:
            case 2:
                if (mView.isInflated()) {
                    mView.setFull();
                }
                break;
        }
    }

    /**
     * Sticky, so a Wi-Fi event posted before this plugin registered is still delivered; it only
     * acts while the tip is visible, hiding it and the cover and resuming with -1.
     */
    @Subscribe(eventType = "kubus://flow/notification/on_connect_wifi", priority = 1, threadMode = ThreadMode.POSTING, sticky = true)
    public void onConnectWifi(Event event) {
        if (null != mView && mView.getView().getVisibility() == View.VISIBLE) {
            Logger.d(TAG, "change to wifi, hide 3g tip");
            mView.hide();
            mPlayerContext.getEventBus().post(new Event("kubus://flow/request/hide_player_cover"));
            continuePlay(-1);
        }
    }

    protected abstract void continuePlay(int quality);

    @Override
    public void do3gSave(String objectCase) {
        Logger.d(TAG, "do3gSave");
        mView.hide();
        needShow3gTip = false;
        trackClickFor3g4g(ModeManager.isFullScreen(mPlayerContext) ? "a2h08.8165823.fullplayer.cellular_play" : "a2h08.8165823.smallplayer.cellular_play", "cellular_play", null, objectCase);
        mPlayerContext.getEventBus().post(new Event("kubus://flow/request/play_3g_tip_continue_play"));
        mPlayerContext.getEventBus().post(new Event("kubus://flow/request/show_3g_data_tip"));
        continuePlay(mDefaultQuality);
    }

    @Override
    public void onInflate() {
        if (ModeManager.isSmallScreen(getPlayerContext())) {
            mView.setSmall();
        } else {
            mView.setFull();
        }
    }

    /**
     * False when either the player or its video info is missing.
     */
    private boolean isDownloading() {
        if (mPlayer != null && mPlayer.getVideoInfo() != null) {
            return mPlayer.getVideoInfo().isDownloading();
        }
        return false;
    }

    @Override
    public void onBackClick() {
        if (ModeManager.isFullScreen(mPlayerContext)) {
            ModeManager.changeScreenMode(mPlayerContext, 0);
        } else {
            if (mActivity != null) {
                mActivity.finish();
            }
        }
    }

    /**
     * Does nothing when the player or its video info is missing, so the view keeps whatever it
     * showed before.
     */
    protected void updateDefaultWatchUI() {
        if (mPlayer != null && mPlayer.getVideoInfo() != null) {
            final int currentQuality = mPlayer.getVideoInfo().getCurrentQuality();
            final int progress = mPlayer.getVideoInfo().getProgress();
            final int duration = mPlayer.getVideoInfo().getDuration();
            final String currentLangCode = mPlayer.getVideoInfo().getCurrentLanguageCode();
            Logger.d(TAG, "on3gPlay show3GTipsView currentQuality=" + currentQuality + " progress=" + progress + " duration=" + duration + " currentLangCode=" + currentLangCode);
            BitStream bitstream;
            // quality 9 keeps the current stream; otherwise prefer the quality-5 stream
            if (currentQuality != 9) {
                bitstream = mPlayer.getVideoInfo().getBitStreamByQuality(mContext, 5, currentLangCode);
                // Falls back to the current bitstream when no quality-5 stream exists for the
                // current language.
                if (bitstream == null) {
                    bitstream = mPlayer.getVideoInfo().getCurrentBitStream();
                }
            } else {
                bitstream = mPlayer.getVideoInfo().getCurrentBitStream();
            }

            if (bitstream == null) {
                // Without any bitstream no estimate can be made, so the default tip is shown.
                mView.show3GTipsDefault(isDownloading());
            } else {
                mDefaultQuality = bitstream.getQualityType();
                // Remaining fraction of the video times the stream size, divided by 1024 twice;
                // e.g. duration 600, progress 150 and size 209715200 give 450 * 209715200 / 600 /
                // 1048576 = 150.
                final float value = (duration - progress) * bitstream.getSize() * 1.0f / duration / 1024 / 1024;
                Logger.d(TAG, "on3gPlay show3GTipsView DefaultQuality=" + mDefaultQuality + " save=" + value);
                // Estimates under 0.1, including negative ones when progress exceeds duration,
                // show the default tip instead of a size.
                if (value < 0.1f) {
                    mView.show3GTipsDefault(isDownloading());
                } else {
                    mView.show3GTips(value, mDefaultQuality, isDownloading());
                }
            }
        }
    }

    /**
     * Reports a click on page_playpage with the spm, clarity, vid and showid; nothing is sent
     * without video info.
     */
    protected void trackClickFor3g4gRecommand(String spm, String object_case, String clarity) {
        if (mPlayer != null && mPlayer.getVideoInfo() != null) {
            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("spm", spm);
            properties.put("clarity", clarity);
            properties.put("vid", (mPlayer.getVideoInfo() != null) ? mPlayer.getVideoInfo().getVid() : "");
            properties.put("showid", (mPlayer.getVideoInfo() != null) ? mPlayer.getVideoInfo().getShowId() : "");

            AnalyticsAgent.utControlClick("page_playpage", object_case, properties);
        }
    }

    /**
     * The object_case argument names the clicked control, while cusCase goes into the
     * "object_case" property; url is added only when given.
     */
    protected void trackClickFor3g4g(String spm, String object_case, String url, String cusCase) {
        if (mPlayer != null && mPlayer.getVideoInfo() != null) {
            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("spm", spm);
            properties.put("object_case", cusCase);
            properties.put("vid", (mPlayer.getVideoInfo() != null) ? mPlayer.getVideoInfo().getVid() : "");
            properties.put("showid", (mPlayer.getVideoInfo() != null) ? mPlayer.getVideoInfo().getShowId() : "");
            if (url != null)
                properties.put("url", url);
            AnalyticsAgent.utControlClick("page_playpage", object_case, properties);
        }
    }

    /**
     * Sends custom event 2201 on page_playpage with object_case as its argument; the "object_case"
     * property and url are added only when not null.
     */
    protected void trackExposureFor3g4g(String spm, String object_case, String url, String case_) {
        if (mPlayer != null && mPlayer.getVideoInfo() != null) {
            HashMap<String, String> properties = new HashMap<String, String>();
            properties.put("spm", spm);
            if (case_ != null)
                properties.put("object_case", case_);
            properties.put("vid", (mPlayer.getVideoInfo() != null) ? mPlayer.getVideoInfo().getVid() : "");
            properties.put("showid", (mPlayer.getVideoInfo() != null) ? mPlayer.getVideoInfo().getShowId() : "");
            if (url != null)
                properties.put("url", url);
            AnalyticsAgent.utCustomEvent("page_playpage", 2201, object_case, "", "", properties);
        }
    }

    @Override
    public void exposureFor3gTip(String playObjectCase, String linkObjectCase) {
        if (null != mView && mView.getView().getVisibility() == View.VISIBLE) {
            if (ModeManager.isFullScreen(mPlayerContext)) {
                if (!mExposuredFull3gPlay) {
                    trackExposureFor3g4g("a2h08.8165823.fullplayer.cellular_prompt", "ShowContent", null, null);
                    mExposuredFull3gPlay = true;
                }
                if (!mExposuredFull3gPrompt) {
                    trackExposureFor3g4g("a2h08.8165823.fullplayer.cellular_play", "ShowContent", null, playObjectCase);
                    mExposuredFull3gPrompt = true;
                }
                if (!mExposuredFull3gLink && linkObjectCase != null) {
                    trackExposureFor3g4g("a2h08.8165823.fullplayer.cellular_link", "ShowContent", "https://flowmall.example/wl/flowmallios?spm=a2h09.8166731.normalentrance.1", linkObjectCase);
                    mExposuredFull3gLink = true;
                }
            } else {
                if (!mExposuredSmall3gPrompt) {
                    trackExposureFor3g4g("a2h08.8165823.smallplayer.cellular_prompt", "ShowContent", null, null);
                    mExposuredSmall3gPrompt = true;
                }
                if (!mExposuredSmall3gPlay) {
                    trackExposureFor3g4g("a2h08.8165823.smallplayer.cellular_play", "ShowContent", null, playObjectCase);
                    mExposuredSmall3gPlay = true;
                }
                if (!mExposuredSmall3gLink && linkObjectCase != null) {
                    trackExposureFor3g4g("a2h08.8165823.smallplayer.cellular_link", "ShowContent", "https://flowmall.example/wl/flowmallios?spm=a2h09.8166731.normalentrance.1", linkObjectCase);
                    mExposuredSmall3gLink = true;
                }
            }
        }
    }
}
