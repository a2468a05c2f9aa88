/*
 * Small-screen tip plugin that creates a Player3gStrategy, publishes it as the player_3g_manager
 * service and installs it as a start interceptor, then forwards resume requests to it.
 */
package com.youku.player2.plugin.player3gTip;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.config.PluginConfig;
import com.youku.player2.plugin.player3gTip.player3gTipBase.Player3gTipContractBase;
import com.youku.player2.plugin.player3gTip.player3gTipBase.Player3gTipPluginBase;

/**
 * 小屏3g 和 联通免流 播放控制
 */
public class Player3gTipSimplePlugin
    extends Player3gTipPluginBase<Player3gTipSimpleView> implements
    Player3gTipContractBase.Presenter {
  private static final String TAG = "Player3gTipSimplePlugin";
  private Player3gStrategy mPlayer3gStrategy;

  public Player3gTipSimplePlugin(PlayerContext playerContext, PluginConfig config) {
    super(playerContext, config);

    mView.setOnInflateListener(this);
    // The strategy, service and start interceptor are set up only when the base class provides a
    // player.
    if (mPlayer != null) {
      mPlayer3gStrategy = new Player3gStrategy(playerContext);
      playerContext.setServices("player_3g_manager", mPlayer3gStrategy);
      mPlayer.addStartInterceptor(mPlayer3gStrategy);
    }
  }

  @Override
  protected Player3gTipSimpleView onCreateView(PlayerContext playerContext) {
    return new Player3gTipSimpleView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId);
  }

  /**
   * 通知播放管理器继续播放
   * 由子类重写实现，不同的业务可能用到不同的播放管理器
   */
  @Override
  protected void continuePlay(int quality) {
    // Hands the quality switch and the resume, including releasing any held start chain, to the
    // strategy.
    mPlayer3gStrategy.continuePlay(quality);
  }

  @Override
  protected void onPendingStartIntercept() {
    // Only defers to the base behaviour.
    super.onPendingStartIntercept();
  }
}
