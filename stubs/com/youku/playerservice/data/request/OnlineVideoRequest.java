// Stand-in for the video player SDK: a request to the online video info service. That service
// can't be had from this machine, so every request fails (code 404) on the main thread.
package com.youku.playerservice.data.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.youku.playerservice.PlayerConfig;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.playerservice.statistics.PlayTimeTrack;

import java.util.Map;

public class OnlineVideoRequest {
    public static final int ERROR_NO_SERVICE = 404;

    private Map<String, String> mAdMap;

    public OnlineVideoRequest(Context context, PlayerConfig playerConfig, PlayTimeTrack playTimeTrack) {
    }

    public void setAdMap(Map<String, String> adMap) {
        mAdMap = adMap;
    }

    public void requestVideo(SdkVideoInfo sdkVideoInfo, String loadType, final OnVideoRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(new VideoRequestError(ERROR_NO_SERVICE, "no video info service"));
            }
        });
    }
}
