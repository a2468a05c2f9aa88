/*
 * Shows a brief mobile-data notice while playback uses cellular data. A show request displays it
 * at once if the player is playing. Otherwise it sets a pending flag, which the next
 * real-video-start notification uses up; a new request clears the flag and hides the view. The
 * notice estimates the megabytes left to play, the exposure is reported to analytics, and a
 * main-looper handler hides the view three seconds later.
 */
package com.youku.player2.plugin.player3gTip;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import com.youku.analytics.AnalyticsAgent;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player.util.Logger;
import com.youku.playerservice.Player;

import java.util.HashMap;
import java.util.Map;

public class Play3gDataTipPlugin extends AbsPlugin implements Play3gDataTipContract.Presenter {
  private static final String TAG = "Play3gDataTipPlugin";
  private Play3gDataTipContract.View mView;
  private Player mPlayer;
  /**
   * Set when a show request arrives while not playing; cleared by showing on real video start or
   * by a new request, so a deferred tip appears at most once.
   */
  private boolean mIsNeedShow = false;
  private Handler mHandler;

  public Play3gDataTipPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
    super(playerContext, pluginConfig);
    // Bound to the main looper, so the delayed hide always runs on the UI thread.
    mHandler = new Handler(Looper.getMainLooper());

    mView = new Play3gDataTipView(playerContext.getContext(), playerContext.getLayerManager(),
        this.mLayerId);
    mView.setPresenter(this);
    mPlayer = playerContext.getPlayer();
    playerContext.getEventBus().register(this);
    mAttachToParent = true;
  }

  @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
  public void onNewRequest(Event event) {
    mIsNeedShow = false;
    if (mView != null) {
      mView.hide();
    }
  }

  /**
   * 视频素材开始播放
   */
  @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
  public void onRealVideoStart(Event event) {
    if (mIsNeedShow) {
      Logger.d(TAG, "show3gDataTip");
      show3gDataTip();
      mIsNeedShow = false;
    }
  }

  @Subscribe(eventType = "kubus://flow/request/show_3g_data_tip", priority = 1, threadMode = ThreadMode
      .POSTING)
  public void show3gDataTip(Event event) {
    Logger.d(TAG, "tend to show3gDataTip");
    // A null or idle player defers the tip instead of showing it now.
    if (mPlayer != null && mPlayer.isPlaying()) {
      show3gDataTip();
    } else {
      mIsNeedShow = true;
    }
  }

  private void show3gDataTip() {
    // The tip is skipped only when the current quality equals 99 and the change-quality tip
    // reports that it is showing.
    if (mPlayer.getVideoInfo().getCurrentQuality() != 99 || !isShowingChangeQualityTip()) {
      int currentQuality = mPlayer.getVideoInfo().getCurrentQuality();
      int progress = mPlayer.getVideoInfo().getProgress();
      int duration = mPlayer.getVideoInfo().getDuration();
      // A missing bit stream gives size 0, which makes the estimate 0 and selects the plain
      // message without a number.
      long sizeCurrent = mPlayer.getVideoInfo().getCurrentBitStream() != null ? mPlayer.getVideoInfo().getCurrentBitStream().getSize() : 0;
      Logger.d(TAG, "show3gDataTip currentQuality=" + currentQuality + " progress=" + progress
          + " duration=" + duration + " sizeCurrent=" + sizeCurrent);
      // Scales the stream size by the unplayed fraction and converts bytes to megabytes, e.g. size
      // 209715200, duration 100, progress 50 gives 209715200*50/100/1048576 = 100.
      float consumeTotal = 1.0f * sizeCurrent * (duration - progress) / duration / 1024 / 1024;
      CharSequence message;
      if (ModeManager.isFullScreen(mPlayerContext)) {
        if (consumeTotal > 0) {
          message = Html.fromHtml("<big>正在使用移动流量,当前视频消耗<font " +
                  "color=#2692ff>" + Player3gUtil.value2String(consumeTotal) + "M</font></big>");
        } else {
          message = Html.fromHtml("正在使用移动流量观看");
        }
        trackExposureFor3g4g("a2h08.8165823.fullplayer" +
            ".cellular_toast", "ShowContent", message.toString());
      } else {
        if (consumeTotal > 0) {
          message = Html.fromHtml("正在使用移动流量,当前视频消耗<font color=#2692ff>" + Player3gUtil.value2String(consumeTotal) + "M</font>");
        } else {
          message = Html.fromHtml("正在使用移动流量观看");
        }
        trackExposureFor3g4g("a2h08.8165823.smallplayer" +
            ".cellular_toast", "ShowContent", message.toString());
      }
      mView.show3gDataTip(message, ModeManager.isFullScreen(mPlayerContext));
      // Each shown tip schedules its own hide three seconds later; hides posted earlier are not
      // removed.
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          mView.hide();
        }
      }, 3000L);
    }
  }

  private void trackExposureFor3g4g(String spmD, String type, String message) {
    // Without a player or video info nothing is reported.
    if (mPlayer != null && mPlayer.getVideoInfo() != null) {
      Map<String, String> properties = new HashMap<String, String>();
      properties.put("spm", spmD);
      properties.put("object_case", message);
      properties.put("vid", mPlayer.getVideoInfo().getVid());
      properties.put("showid", mPlayer.getVideoInfo().getShowId());
      AnalyticsAgent.utCustomEvent("page_playpage", 2201, type, "", "", properties);
    }
  }

    /*
    * 判断clarity项是否显示
    * */
  public boolean isShowingChangeQualityTip() {
    Event event = new Event("kubus://audio/request/is_showing_change_quality_tip");
    try {
      Response response = mPlayerContext.getEventBus().request(event, null);
      // Only a 200 response returns its body as the answer; any other code or a thrown exception
      // yields false, which lets the tip show.
      return response.code == 200 ? (Boolean) response.body : false;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }
}
