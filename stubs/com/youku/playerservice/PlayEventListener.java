// Stand-in for the video player SDK: the player's playback callbacks.
package com.youku.playerservice;

import com.youku.playerservice.data.SdkVideoInfo;

public interface PlayEventListener {
    void onNewRequest(PlayVideoInfo playVideoInfo);

    void onGetVideoInfoSuccess(SdkVideoInfo sdkVideoInfo);

    void onGetVideoInfoFailed(int errorCode, String message);

    void onPreparing();

    void onPrepared();

    void onStart();

    /** the first frame of the video (not of an ad) is shown */
    void onRealVideoStart();

    void onPause();

    void onSeekTo(int position);

    void onSeekComplete();

    void onCurrentPositionChange(int position, int buffer);

    void onLoadingStart();

    void onLoadingEnd();

    void onCompletion();

    void onError(int what, int extra);

    void onQualityChangeSuccess();

    void onRelease();

    void onDestroy();
}
