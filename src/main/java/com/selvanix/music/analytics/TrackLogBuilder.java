/*
 * Collects key-value properties for one log record and submits them as a custom event whose name
 * is the tag, "flow" by default, through TrackerManager.Ext.commitEvent. Callers chain put calls,
 * each returning the builder, then call commit; the map is not cleared, so a later commit resends
 * everything put so far.
 */
package com.selvanix.music.analytics;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * ELog统计Builder,统一埋点格式
 *
 */
public class TrackLogBuilder {

    private String mTag;

    private Map<String, Object> mProperties;

    private static final String LOG_TAG = "flow";

    private static final String KEY_THROWABLE = "throwable";

    public TrackLogBuilder(){
        this(LOG_TAG);
    }

    /**
     * 构造函数
     * @param tag 日志标签
     */
    public TrackLogBuilder(String tag){
        mProperties = new HashMap<>();
        mTag = tag;
    }

    /**
     * 添加属性
     * @param k
     * @param v
     */
    public TrackLogBuilder put(String k, Object v) {
        // Unlike the map overload, this stores null keys or values unfiltered and replaces any
        // earlier value for the same key.
        mProperties.put(k, v);
        return this;
    }

    /**
     * 添加属性
     * @param properties
     */
    public TrackLogBuilder put(Map<String, Object> properties) {
        if(properties != null) {
            for (Iterator<Map.Entry<String, Object>> iter = properties.entrySet().iterator(); iter.hasNext(); ) {
                Map.Entry<String, Object> ent = iter.next();
                String key = ent.getKey();
                Object value = ent.getValue();
                // Entries with a null or empty key or a null value are skipped rather than stored.
                if (!TextUtils.isEmpty(key) && value != null) {
                    mProperties.put(key, value);
                }
            }
        }
        return this;
    }

    /**
     * 添加属性
     * @param throwable  异常属性
     */
    public TrackLogBuilder put(Throwable throwable) {
        if(throwable != null) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The full stack trace text goes into the map under "throwable"; the next line also
            // prints it to standard error.
            throwable.printStackTrace(pw);
            mProperties.put(KEY_THROWABLE, sw.toString());
            throwable.printStackTrace();
        }
        return this;
    }

    /**
     * 添加属性
     * @param flowTag
     * @param file  文件信息
     * @param func  方法信息
     */
    @Deprecated
    public TrackLogBuilder put(String flowTag, String file, String func) {
        // Null or empty inputs become empty strings so the three keys are always present.
        flowTag = TextUtils.isEmpty(flowTag) ? "" : flowTag;
        func = TextUtils.isEmpty(func) ? "" : func;
        file = TextUtils.isEmpty(file) ? "" : file;

        mProperties.put("flow_tag", flowTag);
        mProperties.put("file", file);
        mProperties.put("func", func);
        return this;
    }

    /**
     * 提交ELog埋点
     */
    public void commit() {
        TrackerManager.Ext.commitEvent(mTag, mProperties);
    }
}
