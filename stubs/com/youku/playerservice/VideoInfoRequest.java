// Stand-in for the video player SDK: asks the video info service about a video to play.
package com.youku.playerservice;

import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.playerservice.error.VideoRequestError;
import com.youku.upsplayer.data.ConnectStat;

public interface VideoInfoRequest {
    interface Callback {
        void onSuccess(SdkVideoInfo videoInfo);

        void onFailure(VideoRequestError error);

        void onStat(ConnectStat connectStat);
    }

    void request(PlayVideoInfo playVideoInfo, Callback callback);

    PlayVideoInfo getPlayVideoInfo();
}
