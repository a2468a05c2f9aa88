/*
 * Switches the player to a requested quality in two stages. First,
 * changeVideoQualityWithoutStartPlay points the video info at the matching bit stream and saves
 * the current progress as the start time. Then a chain of interceptors runs: those added through
 * addChangeQualityInterceptor come first, and a built-in step comes last. That step posts an
 * on_change_quality event, then either restarts playback or switches the data source in place,
 * depending on the player state and the qualities involved. Added interceptors stay registered,
 * and each call copies them into a fresh chain.
 */
package com.youku.player2.plugin.changequality;

import android.text.TextUtils;

import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.playerservice.Chain;
import com.youku.playerservice.Interceptor;
import com.youku.playerservice.Player;
import com.youku.playerservice.RealInterceptionChain;
import com.youku.playerservice.data.BitStream;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发起清晰度切换，按播放状态选择平滑切换或重启播放
 */

public class VideoQualityManager implements IPlayerService {
    public static final int CHANGE_MODE_NORMAL = 1;
    public static final int CHANGE_MODE_SMOOTH = 2;
    private Player mPlayer;
    private PlayerContext mPlayerContext;
    /**
     * Kept in insertion order and never cleared here, so every interceptor added applies to all
     * later quality changes.
     */
    private List<Interceptor<Integer>> mChangeChangeQualityInterceptors = new ArrayList<>();

    public VideoQualityManager(PlayerContext playerContext) {
        this.mPlayerContext = playerContext;
        this.mPlayer = playerContext.getPlayer();
    }

    public int changeVideoQualityWithoutStartPlay(int quality) {
        int currentQuality = mPlayer.getVideoInfo().getCurrentQuality();
        // When the requested quality is already current, the video info is left untouched.
        if (currentQuality != quality) {
            List<BitStream> streams = mPlayer.getVideoInfo().getBitStreamList();
            BitStream currentStream = mPlayer.getVideoInfo().getCurrentBitStream();
            if (currentStream != null && !ListUtils.isEmpty(streams)) {
                for (BitStream stream : streams) {
                    if (stream != null) {
                        // A stream qualifies only if it has the requested quality and the same
                        // audio language as the current stream; the loop breaks on the first
                        // match.
                        if (stream.getQualityType() == quality) {
                            String lang = stream.getAudioLang();
                            String curlang = currentStream.getAudioLang();
                            if (lang.equals(curlang)) {
                                mPlayer.getVideoInfo().setCurrentBitStream(stream);
                                SdkVideoInfo videoInfo = mPlayer.getVideoInfo();
                                // Saving the progress as the start time lets the new stream begin
                                // where playback had reached.
                                long playTime = videoInfo.getProgress();
                                videoInfo.setStartTime(playTime);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The requested quality is returned whether or not a matching stream was found.
        return quality;
    }

    public void changeVideoQuality(int quality) {
        // Read before the helper runs, because the helper may replace the current bit stream.
        final int current = mPlayer.getVideoInfo().getCurrentQuality();
        final int changeToFinal = changeVideoQualityWithoutStartPlay(quality);

        // The shared list is copied, so the built-in step is added per call without growing the
        // registered list.
        List<Interceptor<Integer>> interceptorList = new ArrayList<>(mChangeChangeQualityInterceptors);

        interceptorList.add(new Interceptor<Integer>() {
            @Override
            public void intercept(Chain<Integer> chain) {
                // The listed player states, or either quality equal to 9, lead to a full restart;
                // any other case takes the smooth path. In both branches the event is posted
                // before the switch begins.
                if (mPlayer.getCurrentState() == 2 ||
                        mPlayer.getCurrentState() == 9 ||
                        mPlayer.getCurrentState() == 4 ||
                        mPlayer.getCurrentState() == 10 ||
                        mPlayer.getCurrentState() == 11 ||
                        changeToFinal == 9 ||
                        current == 9) {
                    notifyListener(CHANGE_MODE_NORMAL, current, changeToFinal);
                    changeVideoQualityByRestart(changeToFinal);
                } else {
                    notifyListener(CHANGE_MODE_SMOOTH, current, changeToFinal);
                    changeVideoQualitySmooth(current, changeToFinal);
                }
            }
        });
        // Starts the chain at index 0 with the raw requested quality, while the built-in step uses
        // the values computed above.
        new RealInterceptionChain<Integer>(interceptorList, 0, quality).proceed();
    }

    /**
     * 根据清晰度切换方式，使用不同的参数发事件通知监听者
     *
     * @param mode        切换清晰度的方式，是平滑还是重建
     * @param fromQuality 起始清晰度
     * @param toQuality   目标清晰度
     */
    private void notifyListener(int mode, int fromQuality, int toQuality) {

        // Listeners read the mode and both qualities from this map under these three keys.
        Event event = new Event("kubus://player/notification/on_change_quality");
        HashMap<String, Object> params = new HashMap<>();
        params.put("quality_mode", mode);
        params.put("from_quality", fromQuality);
        params.put("to_quality", toQuality);
        event.data = params;

        mPlayerContext.getEventBus().post(event);
    }

    private boolean changingQuality;

    public void changeVideoQualityByRestart(int quality) {
        // Feeds mode stops the player and other modes release it, before start runs again with the
        // updated video info.
        if (mPlayer.isFeedsMode()) {
            mPlayer.stop();
        } else {
            mPlayer.release();
        }
        changingQuality = true;
        mPlayer.start();
    }

    public void changeVideoQualitySmooth(int current, int changeToFinal) {
        int currentState = mPlayer.getCurrentState();
        // The smooth path does nothing in states 9, 10 and 11, so no source switch happens there.
        if (currentState != 9 &&
                currentState != 10 &&
                currentState != 11) {
            //如果是加密的接口，则需要先把drm信息传入MediaPlayer
            if (mPlayer.getVideoInfo() != null && mPlayer.getVideoInfo().getDrmKey() != null) {
                String drmKey = mPlayer.getVideoInfo().getDrmKey();
                // An empty key is skipped, and no property is set in that case.
                if (!TextUtils.isEmpty(drmKey)) {
                    mPlayer.setProperty(11, drmKey);
                }
            }
            mPlayer.switchDataSource();
        }
    }

    public void addChangeQualityInterceptor(Interceptor<Integer> interceptor) {
        // There is no duplicate check: adding the same interceptor twice runs it twice on every
        // change.
        mChangeChangeQualityInterceptors.add(interceptor);
    }
}
