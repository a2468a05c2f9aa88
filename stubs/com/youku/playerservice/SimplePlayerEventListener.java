// Stand-in for the video player SDK: a PlayEventListener whose callbacks do nothing, to override.
package com.youku.playerservice;

import com.youku.playerservice.data.SdkVideoInfo;

public class SimplePlayerEventListener implements PlayEventListener {
    @Override public void onNewRequest(PlayVideoInfo playVideoInfo) { }
    @Override public void onGetVideoInfoSuccess(SdkVideoInfo sdkVideoInfo) { }
    @Override public void onGetVideoInfoFailed(int errorCode, String message) { }
    @Override public void onPreparing() { }
    @Override public void onPrepared() { }
    @Override public void onStart() { }
    @Override public void onRealVideoStart() { }
    @Override public void onPause() { }
    @Override public void onSeekTo(int position) { }
    @Override public void onSeekComplete() { }
    @Override public void onCurrentPositionChange(int position, int buffer) { }
    @Override public void onLoadingStart() { }
    @Override public void onLoadingEnd() { }
    @Override public void onCompletion() { }
    @Override public void onError(int what, int extra) { }
    @Override public void onQualityChangeSuccess() { }
    @Override public void onRelease() { }
    @Override public void onDestroy() { }
}
