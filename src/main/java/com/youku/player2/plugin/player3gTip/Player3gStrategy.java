/*
 * Acts as a start interceptor that holds playback when the device is on a cellular connection and
 * the video cannot play from local data. When it holds playback, it keeps the chain and posts an
 * event so a tip can be shown; continuePlay later resumes the held chain or starts the player
 * directly. Carrier free-flow checks decide between posting carrier-specific events and
 * proceeding. A connectivity receiver registered on the activity rechecks when playback moves off
 * Wi-Fi and is unregistered on player destroy. New requests clear the held chain.
 */
package com.youku.player2.plugin.player3gTip;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.player.util.Logger;
import com.youku.player2.data.YoukuVideoInfo;
import com.youku.player2.plugin.changequality.VideoQualityManager;
import com.youku.playerservice.Chain;
import com.youku.playerservice.Interceptor;
import com.youku.playerservice.Player;

import java.util.HashMap;
import java.util.Map;

public class Player3gStrategy implements IPlayerService, Interceptor<Void> {

  private static final String TAG = "Player3gStrategy";
  private Context mContext;
  private Activity mActivity;
  /**
   * Held while playback waits for the user; null once proceeded or after a new request.
   */
  private Chain<Void> m3gInterceptorChain;
  private final PlayerContext mPlayerContext;
  private Player mPlayer;
  /**
   * Sent as is_no_ad in replay requests; set on real video start and cleared on each new request.
   */
  private boolean isRealVideoStarted = false;

  public Player3gStrategy(PlayerContext playerContext) {
    mActivity = playerContext.getActivity();
    mContext = playerContext.getContext();
    mPlayer = playerContext.getPlayer();
    mPlayerContext = playerContext;
    mPlayerContext.getEventBus().register(this);
    YoukuFreeFlowApi.getInstance().setup(playerContext.getActivity().getApplication());
    registerNetworkChangeBroadcast();
  }

  private void registerNetworkChangeBroadcast() {
    IntentFilter mFilter = new IntentFilter();
    mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    if (mActivity != null) {
      mActivity.registerReceiver(networkReceiver, mFilter);
    }
  }

  private void unRegisterNetworkChangeBroadcast() {
    if (mActivity != null) {
      mActivity.unregisterReceiver(networkReceiver);
    }
  }

  @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
  public void onNewRequest(Event event) {
    m3gInterceptorChain = null;
    isRealVideoStarted = false;
  }


  public void continuePlay(int quality) {
    if (mPlayer != null && mPlayer.getVideoInfo() != null) {
      // A quality of -1, or the current one, skips the switch; otherwise the switch is applied
      // without starting playback before deciding whether to resume.
      if (quality != -1 && quality != mPlayer.getVideoInfo().getCurrentQuality()) {
        Logger.d(TAG, "changeVideoQuality");
        VideoQualityManager videoQualityManager = ((VideoQualityManager) mPlayerContext.getServices("video_quality_manager"));
        if (videoQualityManager != null) {
          videoQualityManager.changeVideoQualityWithoutStartPlay(quality);
        }
        // If the interrupt condition still holds and checkNeed3gPending returns false, having
        // posted the unicom event or started a replay, playback is not resumed here.
        if (is3GInterrupt() && !checkNeed3gPending()) {
          return;
        }
      }
      continuePlay();
    }
  }

  public void continuePlay() {
    Logger.d(TAG, "continuePlay");
    // A held chain is proceeded once and then dropped; with none held, the player is started
    // directly.
    if (m3gInterceptorChain != null) {
      m3gInterceptorChain.proceed();
      m3gInterceptorChain = null;
    } else {
      mPlayer.start();
    }
  }

  @Override
  public void intercept(Chain<Void> chain) {
    Logger.d(TAG, "intercept");
    // Stored before any branch so the pending and carrier branches can resume it later through
    // continuePlay.
    m3gInterceptorChain = chain;
    if (is3GInterrupt()) {
      Logger.d(TAG, "intercept, localInterruptCondition");
      boolean chinaUnicomFreeFlow = Player3gUtil.chinaUnicomFreeFlow();
      boolean chinaMobileFreeFlow = Player3gUtil.chinaMobileFreeFlow(mContext);
      boolean chinaTelecomFreeFlow = Player3gUtil.chinaTelecomFreeFlow(mContext);
      if (!chinaUnicomFreeFlow && !chinaMobileFreeFlow && !chinaTelecomFreeFlow) {  //不可免流的提醒
        Logger.d(TAG, "intercept, meet3gInterruptCondition");
        on3gPendingStart();
        Logger.d(TAG, "intercept, meet3gInterruptCondition done");
      } else {
        if (chinaMobileFreeFlow) {    //移动免流 暂停play
          Logger.d(TAG, "intercept chinaMobileFreeFlow");
          mPlayerContext.getEventBus().post(new Event("kubus://flow/request/china_mobile_pengding_start"));
          Logger.d(TAG, "intercept chinaMobileFreeFlow done");
        } else if (chinaTelecomFreeFlow) {
          Logger.d(TAG, "intercept ChinaTelecomFreeFlow");
          m3gInterceptorChain = null;
          chain.proceed();
        } else if (chinaUnicomFreeFlow) {   //联通免流 暂停play
          Logger.d(TAG, "intercept, chinaUnicomFreeFlow");
          mPlayerContext.getEventBus().post(new Event("kubus://flow/request/china_unicom_pengding_start"));
          Logger.d(TAG, "intercept, chinaUnicomFreeFlow done");
        }
      }
    } else {
      m3gInterceptorChain = null;
      chain.proceed();
    }
  }

  /**
   * 重放
   */
  private void replayForUPS() {
    Logger.d(TAG, "replayForUPS");
    // Position is read before release so the replay request can carry it as the resume time.
    int currentPosition = mPlayer.getCurrentPosition();
    mPlayer.release();
    Event event = new Event("kubus://player/request/request_player_replay");
    Map<String, Object> data = new HashMap<>();
    data.put("time", currentPosition);
    data.put("is_no_ad", isRealVideoStarted);
    event.data = data;
    mPlayerContext.getEventBus().post(event);
    Logger.d(TAG, "replayForUPS done");
  }

  /**
   * 当前wifi网络切换为3g网络或者4g网络
   */
  private void onWifi2OperatorNetwork() {
    if (checkNeed3gPending()) {
      on3gPendingStart();
    }
  }

  private void on3gPendingStart() {
    mPlayerContext.getEventBus().post(new Event("kubus://flow/request/play_3g_tip_pengding_start"));
  }

  private boolean checkNeed3gPending() {
    boolean need3gPending = false;
    boolean localInterruptCondition = is3GInterrupt();
    if (!localInterruptCondition) {  //不影响播放的不弹
      return false;
    }
    // The unicom WO or ChangShi case posts the unicom event; other free-flow cases trigger a
    // replay; only with no free flow does the caller need the pending tip.
    if (Player3gUtil.chinaUnicomWOorChangShiFreeFlow()) {
      mPlayerContext.getEventBus().post(new Event("kubus://flow/request/china_unicom_pengding_start"));
    } else {
      if (Player3gUtil.chinaUnicomFreeFlow() || Player3gUtil.chinaMobileFreeFlow(mContext)
          || Player3gUtil.chinaTelecomFreeFlow(mContext)) {
        replayForUPS();
      } else {
        need3gPending = true;
      }
    }
    return need3gPending;
  }

  @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.POSTING)
  public void onDestroy(Event event) {
    Logger.d(TAG, "onDestroy");
    onPlayerDestroy();
  }

  /**
   * 当播放器销毁时，进行注销广播
   */
  public void onPlayerDestroy() {
    unRegisterNetworkChangeBroadcast();
  }

  private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(final Context context, Intent intent) {
      // Only connectivity changes with an active connection are handled; a cellular switch is
      // rechecked only while playing, and Wi-Fi just posts a notification.
      if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        if (Player3gUtil.hasInternet(context)) {
          if (!Player3gUtil.isWifi(context)) {//wifi网络切换到3g或4g网络
            Logger.d(TAG, "===3G network==");
            if (mPlayer != null && mPlayer.isPlaying()) {
              onWifi2OperatorNetwork();
            }
          } else {
            Logger.d(TAG, "===wifi network==");
            mPlayerContext.getEventBus().post(new Event("kubus://flow/notification/on_connect_wifi"));
          }
        }
      }
    }
  };

  @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.POSTING)
  public void onRealVideoStart(Event event) {
    isRealVideoStarted = true;
  }

  public boolean is3GInterrupt() {
    boolean localInterruptCondition = false;
    YoukuVideoInfo youkuVideoInfo = Player3gUtil.getYoukuVideoInfo(mPlayerContext);
    Logger.d(TAG, "is3GInterrupt iscached：" + youkuVideoInfo.getSdkVideoInfo().isCached());
    Logger.d(TAG, "is3GInterrupt isdownloading：" + youkuVideoInfo.getSdkVideoInfo().isDownloading());
    // Example: while downloading with 60000 downloaded, progress 58000 is below 59000, so there is
    // no interrupt; at 59500 the cellular check below applies.
    if (youkuVideoInfo.getSdkVideoInfo().isDownloading() && isPlayDownload()) {
      //正在下载且播放进度在已下载范围内，不拦截
      Logger.d(TAG, "is3GInterrupt: play download");
    } else {   //联网的
      if (Player3gUtil.hasInternet(mContext) && !Player3gUtil.isWifi(mContext)
          && (!youkuVideoInfo.getSdkVideoInfo().isCached() || youkuVideoInfo.getSdkVideoInfo().isDownloading())) {
        localInterruptCondition = true;
      }
    }
    return localInterruptCondition;
  }

  private boolean isPlayDownload() {
    // Keeps a 1000 margin below the downloaded duration, so progress must be strictly less than
    // the downloaded duration minus 1000.
    return mPlayer != null && mPlayer.getVideoInfo() != null && mPlayer.getVideoInfo().getProgress()
        < Player3gUtil.getYoukuVideoInfo(mPlayerContext).getDownloadedDuration() - 1000;
  }
}
