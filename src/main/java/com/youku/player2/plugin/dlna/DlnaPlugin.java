/*
 * Connects the player's event bus to DLNA projection: bus events for gestures, volume keys, seeks,
 * quality changes, new requests and video starts are passed to the DlnaOpreater instance or to the
 * projection API. In the other direction, the control panel view calls back into this presenter.
 * Those callbacks switch DLNA mode on and off, re-post device playback state as local player
 * notifications, and answer definition queries. Two pieces of state are shared across handlers:
 * mIsDlna, which records whether projection mode is active, and mDlnaOpreater, which is built in
 * the constructor, dropped on player destroy and rebuilt on the next real video start.
 */
package com.youku.player2.plugin.dlna;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.StrUtil;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.multiscreen.Client;
import com.youku.oneplayer.KubusUtils;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.core.R;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player.util.Logger;
import com.youku.player2.data.YoukuVideoInfo;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.Player;
import com.youku.playerservice.util.DefinitionInfo;
import com.yunos.tvhelper.ui.app.dialog.AppDlg;
import com.yunos.tvhelper.ui.app.dialog.DlgDef;
import com.yunos.tvhelper.ui.app.popup.PopupDef;
import com.yunos.tvhelper.ui.bridge.UiBridgeDef;
import com.yunos.tvhelper.ui.bridge.activities.DevpickerActivity;
import com.yunos.tvhelper.ui.bridge.projtip.ProjTipUtil;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.youku.multiscreen.YkMultiscreenEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DlnaPlugin extends AbsPlugin implements DlnaContract.Presenter {
    private static final String                    TAG                   = DlnaPlugin
            .class.getSimpleName();

    /**
     * Set to true by onShowDlnaPanel and back to false by onHideDlnaPanel. While it is true,
     * volume gestures are mirrored to the device and new play requests are marked ad-free.
     */
    private Boolean                                mIsDlna               = false;

    private DlnaControlPanelView                   mControlPanelView;
    private Activity                               mActivity;
    private AudioManager                           mAudioManager         = null;
    private Player                                 mPlayer;

    /**
     * Fetched lazily on first use. If the audio service reports MODE_INVALID at that moment, it is
     * switched to MODE_NORMAL once.
     */
    private AudioManager getAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) getPlayerContext().getContext().getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager.getMode() == AudioManager.MODE_INVALID) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
        }
        return mAudioManager;
    }

    @Subscribe(eventType = "kubus://gesture/notification/on_gesture_scroll", threadMode = ThreadMode.POSTING, priority = 1)
    public void onVolumeScroll(Event event) {
        // Outside DLNA mode, gesture scrolls are left entirely to the local player.
        if (!mIsDlna) {
            return;
        }
        Map<String, Object> eventData = (Map<String, Object>) event.data;
        // The gesture type is read from the "what" key of the event's data map; the map and that
        // key must be present.
        Integer whatGesture = ((Integer) eventData.get("what")).intValue();

        switch (whatGesture) {
        // vertical gesture that changes the volume
        case 3:
            int curVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            LogEx.i("", "curVolume:" + curVolume + " maxVolume:" + maxVolume);
            // Converts the local music-stream volume into a 0–100 percentage with integer
            // division. For example, 7 of 15 gives 700 / 15 = 46. The maxVolume check keeps a zero
            // maximum from causing a division by zero.
            if (maxVolume > 0) {
                DlnaApiBu.api().proj().setVolume(curVolume * 100 / maxVolume);
            }
            break;
        default:
            break;
        }
    }

    private String tag() {
        return LogEx.tag(this);
    }

    /**
     * Null between unRegisterDlnaDevListener and the next onRealVideoStart. Some handlers test for
     * null before using it.
     */
    private DlnaOpreater mDlnaOpreater;
    /** dlna设备列表按钮监听 */
    private UiBridgeDef.IDevpickerListener mDevpickerListener = new UiBridgeDef.IDevpickerListener() {

        @Override
        public void onDevSelected(@Nullable Client dev) {
            if (null != dev) {
                mDlnaOpreater.startProjectionDevice(dev);
            }
        }
    };
    /** DLNA设备状态变化监听 */
    private DlnaPublic.IDlnaDevsListener mDlnaDevTipsLisener = new DlnaPublic.IDlnaDevsListener() {

        @Override
        public void onDevsChanged() {
            handleDlanDevsChange();

        }
    };

    public DlnaPlugin(PlayerContext context, PluginConfig config) {
        // The panel view is created with this plugin's layer id and given this plugin as its
        // presenter, so its button callbacks arrive in the overrides below.
        super(context, config);
        mControlPanelView = new DlnaControlPanelView(context, context.getLayerManager(), mLayerId);
        mControlPanelView.setPresenter(this);

        mAttachToParent = true;

        mActivity = context.getActivity();
        mPlayer = context.getPlayer();

        // Registering on the bus activates every @Subscribe handler in this class. The multiscreen
        // entry is initialised before the operator and device listener that depend on it.
        context.getEventBus().register(this);
        YkMultiscreenEntry.init(mContext);
        mDlnaOpreater = new DlnaOpreater(mPlayerContext, this);
        registerDlnaDevListener();
    }

    @Subscribe(eventType = "kubus://dlna/notification/request_dlna_projection", threadMode = ThreadMode.POSTING, priority = 1)
    public void onDlnaProjection(Event event) {
        // The event data must be a Client; it is passed straight to the operator.
        onDeviceProj((Client)event.data);
    }

    @Subscribe(eventType = "kubus://player/notification/on_new_request", threadMode = ThreadMode.POSTING, priority = 1)
    public void onNewRequest(Event event) {
        PlayVideoInfo mPlayVideoInfo = (PlayVideoInfo) ((Map) event.data).get("play_video_info");
        // Every play request issued while projecting gets noAdv set, so consecutive videos sent to
        // the device skip ads.
        if (mIsDlna) {
            Logger.d(TAG, "dlna连播去广告");
            mPlayVideoInfo.noAdv = true;
        }
    }

    @Subscribe(eventType = "kubus://dlna/notification/request_dlna_show_small", threadMode = ThreadMode.POSTING, priority = 1)
    public void dlnaShowSmall(Event event) {
        if (mDlnaOpreater == null) {
            return;
        }

        // A self-DRM video shows a notice dialog instead of opening the device picker.
        if (mPlayer != null && mPlayer.getVideoInfo() != null && mPlayer.getVideoInfo().isSelfDrm()) {
            handleDrm();
        } else {
            showSmallDevList();
        }
    }

    @Subscribe(eventType = "kubus://dlna/notification/on_change_dlna_quality", threadMode = ThreadMode.POSTING, priority = 1)
    public void dlnaChangeQuality(Event event) {

        Integer which = (Integer) event.data;
        mDlnaOpreater.updateDefinitionToDevice(which);
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        // Rebuilds the operator and listener if a player destroy removed them, so projection works
        // again for the next video.
        if (mDlnaOpreater == null) {
            Logger.v(TAG, "onRealVideoStart init dlna");
            YkMultiscreenEntry.init(mContext);
            mDlnaOpreater = new DlnaOpreater(mPlayerContext, this);
            registerDlnaDevListener();
        }
        // The activity intent is handed over before processNewVideo, which runs for each real
        // video start.
        mDlnaOpreater.setActivityIntent(mPlayerContext.getActivity().getIntent());
        mDlnaOpreater.processNewVideo();
    }

    private void showSmallDevList() {
        DevpickerActivity.open(mActivity, mDevpickerListener);
    }

    @Override
    public void onHide() {
        mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
    }

    @Override
    public void onShowDlnaPanel() {
        Logger.v(TAG, "onShowDlnaPanel");
        mControlPanelView.show();

        // Local playback is released because the device now plays the video. The flag is set
        // before the sticky mode event so that its data reads true, and sticky posting lets later
        // subscribers see the current mode.
        mPlayer.release();
        mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));

        mIsDlna = true;
        Event event = new Event("kubus://dlna/notification/on_dlna_mode_change");
        event.data = mIsDlna;
        mPlayerContext.getEventBus().postSticky(event);
    }

    @Override
    public void onHideDlnaPanel() {
        Logger.v(TAG, "onHideDlnaPanel");
        mControlPanelView.hide();
        // Restarts local playback. The sticky mode event then carries false, and the control bar
        // is requested after the mode has already flipped.
        mPlayer.start();

        mIsDlna = false;
        Event event = new Event("kubus://dlna/notification/on_dlna_mode_change");
        event.data = mIsDlna;
        mPlayerContext.getEventBus().postSticky(event);
        mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
    }

    @Override
    public void onDeviceProj(Client dev) {
        mDlnaOpreater.startProjectionDevice(dev);
    }

    @Override
    public void onShowFullScreenDevList() {
        Event event = new Event("kubus://dlna/notification/request_dlna_show_fullscreen");
        mPlayerContext.getEventBus().post(event);
    }

    @Override
    public void onShowFullScreenDefinition() {
        Event event = new Event("kubus://function/notification/change_quality_show");
        mPlayerContext.getEventBus().post(event);
    }

    @Override
    public boolean haveQualityStream(int quality) {
        // The answer comes only from whether the current video info contains an HD3 stream.
        return mPlayer.getVideoInfo().containHD3PlayStream();
    }

    @Override
    public List<String> getDefinitioList() {
        // The list is built from the SDK video info, which is fetched through a synchronous bus
        // request.
        return DefinitionInfo.getDefinitions(getYoukuVideoInfo(getPlayerContext()).getSdkVideoInfo());
    }

    @Override
    public int getCurrentDefinitionIndex() {

        // Finds the current quality's display text in the definition list by a linear search. With
        // the list ["A","B","C"] and current text "B", the result is 1. It returns -1 when the
        // list is null, the text is invalid, or no entry matches.
        List<String> mDefinitions = getDefinitioList();
        if (mDefinitions == null) {
            return -1;
        }

        DefinitionInfo.getDefinitions(getYoukuVideoInfo(getPlayerContext()).getSdkVideoInfo());
        String currentDef = DefinitionInfo.getDefinitionTextByQuality(mPlayer.getVideoInfo()
                .getCurrentQuality());
        if (!StrUtil.isValidStr(currentDef)) {
            return -1;
        }

        for (int i = 0; i < mDefinitions.size(); i++) {
            if (mDefinitions.get(i).equals(currentDef)) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public void dlnaChangeQuality(int which) {

        mDlnaOpreater.updateDefinitionToDevice(which);
    }

    @Override
    public void onCurrentPositionUpdate(int currentPosition, int buffer) {

        // Copies the device position into the local video info, then rebroadcasts the position and
        // buffer as a normal position-change notification under the keys "currentPosition" and
        // "buffer".
        if (mPlayer.getVideoInfo() != null) {
            mPlayer.getVideoInfo().setProgress(currentPosition);
        }

        Event event = new Event("kubus://player/notification/on_current_position_change");
        HashMap<String, Integer> data = new HashMap<String, Integer>();
        data.put("currentPosition", currentPosition);
        data.put("buffer", buffer);
        event.data = data;
        mPlayerContext.getEventBus().post(event);
    }

    @Override
    public void onPlayerPause() {
        // Device pause is re-posted as a local player pause so that UI subscribers stay in step.
        Event event = new Event("kubus://player/notification/on_player_pause");
        mPlayerContext.getEventBus().post(event);
    }

    @Override
    public void onPlayerPlay() {

        // Device play is re-posted as a local player start notification.
        Event event = new Event("kubus://player/notification/on_player_start");
        mPlayerContext.getEventBus().post(event);
    }

    @Override
    public void goVipPayActivity() {
    }

    @Subscribe(eventType = "kubus://player/notification/on_seek_stop", threadMode = ThreadMode.POSTING, priority = 1)
    public void onSeekChanged(Event event) {

        Map<String, Object> data = (Map<String, Object>) event.data;
        // Only "progress" is forwarded to the device. When no operator exists, the seek is
        // dropped.
        Integer progress = (Integer) data.get("progress");
        Boolean isGesture = (Boolean) data.get("is_gesture");
        if (mDlnaOpreater != null) {
            mDlnaOpreater.seekAction(progress);
        }
    }

    @Subscribe(eventType = "kubus://dlna/request/toggle_dlna_play_pause_status", threadMode = ThreadMode.POSTING, priority = 1)
    public void toggleDlnaPlayPauseStatus(Event event) {
        // Has effect only while a projection is active. A PLAYING device is paused, and every
        // other player state leads to play.
        if (DlnaApiBu.api().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
            if (DlnaApiBu.api().proj().getPlayerStat() == DlnaPublic.DlnaPlayerStat.PLAYING) {
                mDlnaOpreater.pause();
            } else {
                mDlnaOpreater.play();
            }
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_key_down", threadMode = ThreadMode.POSTING, priority = 45)
    public void onKeyDown(Event event) {
        Map<String, Object> data = (Map<String, Object>) event.data;
        if (data != null) {
            if (onKeyDown((Integer) data.get("key_code"), (KeyEvent) data.get("key_event"))) {
                mPlayerContext.getEventBus().release(event);
            }
        }
    }

    private boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to the panel only when an operator exists and projection is not IDLE.
        // Otherwise false is returned and other subscribers handle the key.
        boolean consumed = false;
        if (mDlnaOpreater != null) {
            switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                Logger.d(TAG, "onVolumeUp");
                if (DlnaApiBu.api().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
                    mControlPanelView.volumeUp();
                    consumed = true;
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                Logger.d(TAG, "onVolumeDown");
                if (DlnaApiBu.api().proj().stat() != DlnaPublic.DlnaProjStat.IDLE) {
                    mControlPanelView.volumeDown();
                    consumed = true;
                }
                break;
            default:
                break;
            }
        }
        return consumed;
    }

    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        Integer mode = (Integer) event.data;
        // Screen modes 1 and 2 close the panel's popup window; all other modes are ignored.
        switch (mode) {
        case 1:
        case 2:
            mControlPanelView.hidePopupWindow();
            break;
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", threadMode = ThreadMode.POSTING, priority = 1)
    public void onActivityDestroy(Event event){
        // Player destroy tears down the operator and device listener. onRealVideoStart may
        // recreate them later.
        unRegisterDlnaDevListener();
    }


    private void unRegisterDlnaDevListener() {
        // The listener is unregistered only while an operator exists. The field is cleared
        // afterwards, so a later onRealVideoStart rebuilds it.
        if (mDlnaOpreater != null) {
            // The operator is released before the listener is removed, and the field is nulled
            // afterwards.
            mDlnaOpreater.release();
            DlnaApiBu.api().devs().unregisterListenerIf(mDlnaDevTipsLisener);
            mDlnaOpreater = null;
        }
    }
    private void registerDlnaDevListener() {
        // unregist 防止重复regist
        DlnaApiBu.api().devs().unregisterListenerIf(mDlnaDevTipsLisener);
        DlnaApiBu.api().devs().registerListener(mDlnaDevTipsLisener);
    }

    private void handleDlanDevsChange() {
        // Posts a tip only when ProjTipUtil allows it. isKid is true when the current video's show
        // kinds contain the localized dlna_kid string. The event is sticky, so a later subscriber
        // still receives the latest tip.
        if (ProjTipUtil.isNeedNotifyTips()) {
            Logger.d(TAG, "onDevsChanged");
            String ChildStr = mContext.getResources().getString(R.string.dlna_kid);

            boolean isKid =
                    (mPlayer.getVideoInfo() != null && mPlayer.getVideoInfo().getShowKinds() != null && mPlayer.getVideoInfo().getShowKinds().contains(ChildStr));
            Event event = new Event("kubus://dlna/notification/show_dlna_notify_tip");
            event.data = isKid;
            mPlayerContext.getEventBus().postSticky(event);
        }
    }

    private void handleDrm() {
        // The dialog is prepared only once multiscreen is initialised and the dialog is idle, so a
        // dialog already in use is not prepared again.
        if (YkMultiscreenEntry.isInited() && mDlnaDrmDlg != null) {
            if (mDlnaDrmDlg.getPopupStat() == PopupDef.PopupStat.IDLE) {
                mDlnaDrmDlg.setCaller(mPlayerContext.getActivity());
                mDlnaDrmDlg.prepare();
            }
        }

        // Shows a one-button notice whose positive button has a null listener, and only when
        // canShow allows it.
        if (mDlnaDrmDlg != null && mDlnaDrmDlg.canShow()) {
            mDlnaDrmDlg.dlgView().setTitle(mPlayerContext.getActivity().getString(R.string.dlna_drm_title)).setMsg(R.string.dlna_drm_content).btns().reset()
                    .setBtn(DlgDef.DlgBtnId.POSITIVE, mPlayerContext.getActivity().getString(R.string.dlna_ok), null);
            mDlnaDrmDlg.showAsPopup();
        }
    }

    /**
     * A single dialog instance, created with the plugin, is reused by every handleDrm call.
     */
    private AppDlg mDlnaDrmDlg = new AppDlg();

    public YoukuVideoInfo getYoukuVideoInfo(PlayerContext playerContext) {
        // The result is the object returned for the bus request, cast to YoukuVideoInfo.
        YoukuVideoInfo mYoukuVideoInfo = (YoukuVideoInfo) KubusUtils.request(playerContext, new Event("kubus://player/request/getyouku_video_info"));
        return mYoukuVideoInfo;
    }
}
