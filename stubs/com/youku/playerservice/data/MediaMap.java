// Stand-in for the video player SDK: maps the video info service's stream types to qualities.
package com.youku.playerservice.data;

import java.util.HashMap;
import java.util.Map;

public class MediaMap {
    public static class MediaFormat {
        public final String streamType;
        public final int format;

        MediaFormat(String streamType, int format) {
            this.streamType = streamType;
            this.format = format;
        }
    }

    private static final Map<String, MediaFormat> H264 = new HashMap<>();

    static {
        put("mp4hd3", 4);
        put("mp4hd2", 0);
        put("mp4hd", 1);
        put("3gphd", 2);
        put("mp4sd", 2);
        put("flvhd", 2);
    }

    private static void put(String streamType, int quality) {
        H264.put(streamType, new MediaFormat(streamType, quality));
    }

    /** The H.264 format of a stream type, or null for other codecs and unknown types. */
    public static MediaFormat getMediaH264(String streamType) {
        return streamType == null ? null : H264.get(streamType);
    }
}
