/*
 * Routes log messages to LogTrack under this class's tag. It also keeps one static header map,
 * which NetworkProducer replaces after each non-null mtop reply.
 */
package com.ali.music.api.core.util;

import com.selvanix.music.util.logtrack.LogTrack;

import java.util.List;
import java.util.Map;

public class ApiUtil {

    private static final String TAG = ApiUtil.class.getSimpleName();
    public static void log(String message){
        LogTrack.infoWithTag(TAG, message);
    }

    public static Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    /**
     * The map is shared by all calls, so a later request overwrites the earlier map.
     */
    public static void setHeaderFields(Map<String, List<String>> headerFields) {
        ApiUtil.headerFields = headerFields;
    }

    private static Map<String, List<String>> headerFields;
}
