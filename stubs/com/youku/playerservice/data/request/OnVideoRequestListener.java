// Stand-in for the video player SDK: the result of an online video info request.
package com.youku.playerservice.data.request;

import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.upsplayer.data.ConnectStat;

public interface OnVideoRequestListener {
    void onSuccess(SdkVideoInfo sdkVideoInfo);

    void onFailed(VideoRequestError error);

    void onStat(ConnectStat connectStat);
}
