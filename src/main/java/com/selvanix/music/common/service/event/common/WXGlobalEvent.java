/*
 * Serializable event that fastjson writes with the keys "type", "tagInfo" and "extraInfo". The raw
 * extra-info string is kept in the object but marked not to be serialized. Instead, the
 * constructor parses that string into a JSONObject, which is what appears under "extraInfo".
 */
package com.selvanix.music.common.service.event.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.eventcenter.IEvent;

import java.io.Serializable;

public class WXGlobalEvent implements IEvent, Serializable {

    @JSONField(name = "type")
    public String mEventName;
    @JSONField(name = "tagInfo")
    public String mTagInfo;
    @JSONField(serialize = false)
    public String mExtraInfoJsonStr;
    @JSONField(name = "extraInfo")
    public JSONObject mExtraInfoJsonObject;

    public WXGlobalEvent(String eventName, String tagInfo, String extraInfoJsonStr) {
        mEventName = eventName;
        mTagInfo = tagInfo;
        mExtraInfoJsonStr = extraInfoJsonStr;

        // A null string or one that fails to parse leaves mExtraInfoJsonObject null, and the
        // failure is only logged.
        if (mExtraInfoJsonStr != null) {
            try {
                mExtraInfoJsonObject = JSON.parseObject(mExtraInfoJsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null if fastjson throws while writing this object.
     */
    public String generateJsonString() {
        String jsonString = null;

        try {
            jsonString = JSON.toJSONString(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonString;
    }
}
