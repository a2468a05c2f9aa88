// Stand-in for the video SDK's network settings: the largest body read into memory (system
// property "youku.okhttp.length.limit", bytes; 0 or unset means no limit).
package com.youku.network.config;

public class YKNetworkConfig {
    public static long getOkhttpLengthLimit() {
        return Long.getLong("youku.okhttp.length.limit", 0L);
    }

    public static boolean isOkhttpLengthLimit(long length, long limit) {
        return limit > 0 && length > limit;
    }
}
