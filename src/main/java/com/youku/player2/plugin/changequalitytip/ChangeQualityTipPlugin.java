/*
 * Shows a tip while the player switches video quality, and again when the switch is done. An
 * on_change_quality event with quality_mode 2 stores the target quality and builds a start tip. A
 * later on_quality_change_success event rebuilds that text as a finished tip for the stored
 * quality, but only if the tip is still visible. The text is built as HTML, parsed with
 * Html.fromHtml and passed to ChangeQualityTipView on the UI thread, where a main-looper Handler
 * keeps the finished tip's auto-hide. The plugin registers on the event bus when constructed and
 * unregisters on player destroy, and a quality_tip_enable request can switch the start tip off.
 */
package com.youku.player2.plugin.changequalitytip;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player.util.Logger;
import com.youku.playerservice.Player;

import java.util.HashMap;

public class ChangeQualityTipPlugin extends AbsPlugin{
	private static final String TAG = "ChangeQualityTipPlugin";

	/**
	 * Target quality from the last qualifying change event. It is reused for the finished tip
	 * because the success handler does not read its event's data.
	 */
	private int mNextQuality;

	private CharSequence tipText;

	private boolean mCanShowAd=false;
	private boolean mIsStartToShowStartTip;//当前提示是否是开始切换的提示

	private Player mPlayer;
	/**
	 * Main-looper handler that holds the delayed auto-hide of a finished tip. Nothing else in this
	 * class posts to it.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private ChangeQualityTipView mChangeQualityView;
	/**
	 * When false, onChangeVideoQuality returns early, so no start tip appears. A success tip then
	 * shows only if the view is already visible.
	 */
	private boolean enabled = true;
	private Activity mActivity;

	public ChangeQualityTipPlugin(PlayerContext playerContext,PluginConfig config) {
		super(playerContext,config);
		mAttachToParent = true;
		
		this.mPlayerContext = playerContext;

		mChangeQualityView = new ChangeQualityTipView(mContext,playerContext.getLayerManager(),mLayerId);
		mChangeQualityView.setPresenter(this);
		mActivity = playerContext.getActivity();
		mPlayer = playerContext.getPlayer();
		mPlayerContext.getEventBus().register(this);
	}

	public boolean isFullScreen() {
		return ModeManager.isFullScreen(mPlayerContext);
	}

	/**
	 * Null data is ignored. Modes 1 and 2 both pass true, mode 0 passes false, and any other value
	 * does nothing.
	 */
	@Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
	public void onScreenModeChange(Event event){
		Integer modeVaule = (Integer)event.data;
		if(modeVaule == null){
			return;
		}
		switch(modeVaule){
			case 1:
				onScreenOrientationChanged(true);
			break;
			case 2:
				onScreenOrientationChanged(true);
			break;
			case 0:
				onScreenOrientationChanged(false);
			break;
		}
	}

	private void onScreenOrientationChanged(boolean isShow) {
	}

	/**
	 * Returns without showing anything while the player has no video info. Example: in full screen
	 * with showStartTip true and changeToQuality 1, the string is 提醒您正在切换到<font
	 * color=#2fb3ff>高清</font>，请稍后... before parsing.
	 */
	public void showSmoothChangeQualityTip(boolean showStartTip,int originQuality,int changeToQuality){
		
		if (mPlayer.getVideoInfo() == null) {
			return;
		}
		
		StringBuilder sb = new StringBuilder();
		// Full screen adds an extra leading phrase, whose wording differs between start and
		// finished tips.
		if(ModeManager.isFullScreen(mPlayerContext)){
			if(showStartTip){
				sb.append("提醒您");
			}else{
				sb.append("提醒");
			}
		}
		if(showStartTip){
			sb.append("正在切换到");
		}else{
			sb.append("您已切换到");
		}
			// An unlisted quality appends no font tag or name,
			// leaving only a stray closing tag.
			switch (changeToQuality) {
				case 5://save flow
					sb.append("<font color=#2fb3ff>");
					sb.append("省流");
					break;
				case 0:
					sb.append("<font color=#2fb3ff>");
					sb.append("超清");
					break;
				case 1:
					sb.append("<font color=#2fb3ff>");
					sb.append("高清");
					break;
				case 2:
					sb.append("<font color=#2fb3ff>");
					sb.append("标清");
					break;
				case 99:
					sb.append("<font color=#c1a161>");
					sb.append("杜比");
					break;
			}
		sb.append("</font>");
		if (showStartTip) {
			sb.append("，请稍后...");
		}
		Logger.d("PluginChageQuality","show smooth quality,sb="+sb.toString());
		// Stored in a field and read only when the UI runnable runs, so the runnable shows
		// whatever text was stored last.
		tipText = Html.fromHtml(sb.toString());

		mIsStartToShowStartTip = showStartTip;
		// Copied into a final local so the runnable keeps this call's tip kind, unlike
		// mIsStartToShowStartTip, which later calls overwrite.
		final boolean isStartTip = showStartTip;
		// Once the activity is finishing, no tip is queued, although the fields above are still
		// updated.
		if (!mActivity.isFinishing()) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (handler != null) {
						// Drops any pending auto-hide first, so a timer from an earlier finished
						// tip cannot hide this tip early.
						handler.removeCallbacksAndMessages(null);
					}
					showQualityTip(tipText);

					// the finished-switch tip hides itself after a short delay
					if (!isStartTip) {
						if(handler != null){
							// Posted after the clearing above, so it is not removed by it.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									// Hides only if the tip is still showing 1500 ms after the
									// finished tip appeared.
									if (mChangeQualityView.isShow()) {
										mChangeQualityView.hide();
									}
								}
							}, 1500);
						}
					}
				}
			});
		}
	}

	private void showQualityTip(CharSequence text) {
		mChangeQualityView.show(text);
	}

	/**
	 * Expects a HashMap with Integer values under quality_mode, from_quality and to_quality. Only
	 * quality_mode 2 shows a tip; other modes leave mNextQuality unchanged.
	 */
	@Subscribe(eventType = "kubus://player/notification/on_change_quality", threadMode = ThreadMode.POSTING)
	public void onChangeVideoQuality(Event event) {
		if (!enabled) {
			Logger.d(TAG,"onChangeVideoQuality, tip disabled, return");
			return;
		}
		HashMap hashMap = (HashMap)event.data;
		int qualityMode = (Integer)hashMap.get("quality_mode");
		int fromQuality = (Integer)hashMap.get("from_quality");
		int toQuality = (Integer)hashMap.get("to_quality");

			if (qualityMode == 2) {
				mNextQuality = toQuality;
				showSmoothChangeQualityTip(true,fromQuality,toQuality);
			}
	}

	/**
	 * Event data must be a Boolean. The flag only gates the start tip in onChangeVideoQuality.
	 */
	@Subscribe(eventType = "kubus://quality/request/quality_tip_enable",threadMode = ThreadMode.POSTING)
	public void setEnable(Event event){
		this.enabled = (boolean)event.data;
	}

	/**
	 * Turns a visible tip into the finished form using mNextQuality. If no tip is on screen, a
	 * success event shows nothing.
	 */
	public void onQualityChangeSuccess() {
		if (mChangeQualityView.isShow()) {
			showSmoothChangeQualityTip(false,-1,mNextQuality);
		}
	}

	@Subscribe(eventType = "kubus://player/notification/on_quality_change_success", priority = 1, threadMode = ThreadMode.POSTING)
	public void onQualityChangeSuccess(Event event) {
		onQualityChangeSuccess();
	}

	@Subscribe(eventType = "kubus://player/notification/on_player_release",priority = 1,threadMode = ThreadMode.POSTING)
	public void onRelease(Event event){
		mChangeQualityView.hide();
	}

	/**
	 * Unregisters from the event bus, undoing the registration made in the constructor.
	 */
	@Subscribe(eventType = "kubus://player/notification/on_player_destroy",priority = 1,threadMode = ThreadMode.POSTING)
	public void onDestroy(Event event){
		if (mPlayerContext != null){
			this.mPlayerContext.getEventBus().unregister(this);
		}
	}

	@Subscribe(eventType = {"kubus://player/notification/notify_control_show_change","kubus://player/notification/notify_control_top_show_change"},priority = 1,threadMode = ThreadMode.POSTING)
	public void onControlShowChange(Event event) {
	}
}
