// Stand-in for the video player SDK's video info service: connection figures of a request.
package com.youku.upsplayer.data;

public class ConnectStat {
    public long connect_time;
    public long total_time;
}
