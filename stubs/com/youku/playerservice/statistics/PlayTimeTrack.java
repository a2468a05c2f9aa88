// Stand-in for the video player SDK: counts how long a video really played.
package com.youku.playerservice.statistics;

public class PlayTimeTrack {
    private long mPlayTime;
    private long mStartedAt = -1;

    public void onStart(long now) {
        if (mStartedAt < 0) {
            mStartedAt = now;
        }
    }

    public void onStop(long now) {
        if (mStartedAt >= 0) {
            mPlayTime += now - mStartedAt;
            mStartedAt = -1;
        }
    }

    public long getPlayTime() {
        return mPlayTime;
    }
}
