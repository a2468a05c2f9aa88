/*
 * Replaces the UPS video-info request with an OnlineVideoRequest for projection playback. request
 * copies PlayVideoInfo into a new SdkVideoInfo and sets its source and play type. It passes on the
 * ad map unless ads are off, then loads with the "normal_load" tag. Success and failure are
 * forwarded to the inherited onCallbackSuccess and onCallbackFailed, together with the original
 * PlayVideoInfo and callback. getPlayVideoInfo returns the info from the latest request call.
 */
package com.youku.player2.plugin.dlna;

import android.content.Context;
import android.text.TextUtils;

import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.UpsVideoInfoRequest;
import com.youku.playerservice.VideoInfoRequest;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.data.request.OnVideoRequestListener;
import com.youku.playerservice.data.request.OnlineVideoRequest;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.playerservice.statistics.PlayTimeTrack;
import com.youku.upsplayer.data.ConnectStat;

import java.util.Map;

public class DlnaOnlineRequest extends UpsVideoInfoRequest {
    private Context mContext;
    private PlayTimeTrack mPlayTimeTrack;
    private PlayerConfig mPlayerConfig;
    private PlayVideoInfo mPlayVideoInfo;

    public DlnaOnlineRequest(Context context, PlayerConfig playerConfig, PlayTimeTrack playTimeTrack) {
        super(context, playerConfig, playTimeTrack);
        mContext = context;
        mPlayTimeTrack = playTimeTrack;
        mPlayerConfig = playerConfig;
    }

    @Override
    public void request(final PlayVideoInfo playVideoInfo, final VideoInfoRequest.Callback callback) {
        // Stored before the request starts, so getPlayVideoInfo reflects the newest call even
        // while an earlier request is still pending.
        mPlayVideoInfo = playVideoInfo;
        // A fresh OnlineVideoRequest is built on each call, so an ad map set for one call does not
        // carry over to the next.
        OnlineVideoRequest onlineVideoRequest = new OnlineVideoRequest(mContext, mPlayerConfig, mPlayTimeTrack);
        int point = playVideoInfo.point;
        SdkVideoInfo sdkVideoInfo = new SdkVideoInfo(playVideoInfo);
        // src is overridden only when it is non-empty.
        if (!TextUtils.isEmpty(playVideoInfo.src)) {
            sdkVideoInfo.setSrc(playVideoInfo.src);
        }

        // Play type 2 becomes "net" and 1 becomes "local"; any other value sets nothing here.
        if (playVideoInfo.getPlayType() == 2) {
            sdkVideoInfo.setPlayType("net");
        } else if (playVideoInfo.getPlayType() == 1) {
            sdkVideoInfo.setPlayType("local");
        }
        Map<String, String> adMap = playVideoInfo.adMap;
        // When noAdv is set, no ad map is passed, even if adMap is non-null.
        if (!playVideoInfo.noAdv) {
            onlineVideoRequest.setAdMap(adMap);
        }
        onlineVideoRequest.requestVideo(sdkVideoInfo, "normal_load", new OnVideoRequestListener() {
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

            }
        });
    }

    @Override
    public PlayVideoInfo getPlayVideoInfo() {
        return mPlayVideoInfo;
    }
}
