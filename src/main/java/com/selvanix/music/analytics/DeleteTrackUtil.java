/*
 * Reports file additions and deletions as custom events: each method puts the path and caller
 * identifier into a string map and sends it through TrackerManager.Ext.commitEvent as add_file or
 * delete_file.
 */
package com.selvanix.music.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件删除、添加相关埋点
 *
 */
public class DeleteTrackUtil {



    public static final String EVENT_FILE_ADD      = "add_file";

    public static final String EVENT_FILE_DELETE   = "delete_file";

    /**
     * 删除文件事件埋点
     *
     * @param filePath
     * @param methodID
     */
    public static void trackFileDelete(String filePath, String methodID){
        Map<String, String> properties = new HashMap<>();
        // Concatenating with an empty string turns a null argument into the text "null", so the
        // map never holds null values.
        properties.put("filepath", filePath + "");
        properties.put("methodID", methodID + "");
        TrackerManager.Ext.commitEvent(EVENT_FILE_DELETE, properties);
    }

    /**
     * 添加文件事件埋点
     *
     * @param filePath
     * @param methodID
     */
    public static void trackFileAdd(String filePath, String methodID){
        Map<String, String> properties = new HashMap<>();
        properties.put("filepath", filePath + "");
        properties.put("methodID", methodID + "");
        TrackerManager.Ext.commitEvent(EVENT_FILE_ADD, properties);
    }
}
