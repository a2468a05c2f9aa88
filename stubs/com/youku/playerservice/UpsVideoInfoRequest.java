// Stand-in for the video player SDK: the video info request that goes to the online service
// (see OnlineVideoRequest) and hands the answer to the callback.
package com.youku.playerservice;

import android.content.Context;

import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.data.request.OnVideoRequestListener;
import com.youku.playerservice.data.request.OnlineVideoRequest;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.upsplayer.data.ConnectStat;

public class UpsVideoInfoRequest implements VideoInfoRequest {
    private final Context mContext;
    private final PlayerConfig mPlayerConfig;
    private final PlayTimeTrack mPlayTimeTrack;
    private PlayVideoInfo mPlayVideoInfo;

    public UpsVideoInfoRequest(Context context, PlayerConfig playerConfig, PlayTimeTrack playTimeTrack) {
        mContext = context;
        mPlayerConfig = playerConfig;
        mPlayTimeTrack = playTimeTrack;
    }

    @Override
    public void request(final PlayVideoInfo playVideoInfo, final Callback callback) {
        mPlayVideoInfo = playVideoInfo;
        new OnlineVideoRequest(mContext, mPlayerConfig, mPlayTimeTrack).requestVideo(new SdkVideoInfo(playVideoInfo),
                "normal_load", new OnVideoRequestListener() {
                    @Override
                    public void onSuccess(SdkVideoInfo sdkVideoInfo) {
                        onCallbackSuccess(sdkVideoInfo, playVideoInfo, callback);
                    }

                    @Override
                    public void onFailed(VideoRequestError error) {
                        onCallbackFailed(error, playVideoInfo, callback);
                    }

                    @Override
                    public void onStat(ConnectStat connectStat) {
                        callback.onStat(connectStat);
                    }
                });
    }

    protected void onCallbackSuccess(SdkVideoInfo sdkVideoInfo, PlayVideoInfo playVideoInfo, Callback callback) {
        callback.onSuccess(sdkVideoInfo);
    }

    protected void onCallbackFailed(VideoRequestError error, PlayVideoInfo playVideoInfo, Callback callback) {
        callback.onFailure(error);
    }

    @Override
    public PlayVideoInfo getPlayVideoInfo() {
        return mPlayVideoInfo;
    }
}
