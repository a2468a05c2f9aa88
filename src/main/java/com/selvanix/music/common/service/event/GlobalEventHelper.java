/*
 * Collects two sets of key/value parameters, "tag info" and "extra info", and posts them as a
 * WXGlobalEvent on the EventBus2 singleton. Each set lives in its own WebParamUtil.ParamBuilder
 * and can be seeded from a JSON object string or extended with typed name/value pairs. The init
 * and add methods return this so calls can be chained before a final send(). send() turns both
 * builders into strings and posts the event only when the event name holds text. The builders are
 * never cleared, so sending twice posts the parameters gathered so far each time.
 */
package com.selvanix.music.common.service.event;

import com.selvanix.music.common.service.event.common.WXGlobalEvent;
import com.selvanix.music.eventcenter.EventBus2;
import com.selvanix.music.web.util.WebParamUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class GlobalEventHelper {

    /**
     * Event type; send() posts nothing while this is null, empty or only whitespace, e.g. "  ".
     */
    private String mEventName;
    private WebParamUtil.ParamBuilder mBuilderTagInfo = new WebParamUtil.ParamBuilder();
    private WebParamUtil.ParamBuilder mBuilderExtraInfo = new WebParamUtil.ParamBuilder();

    public GlobalEventHelper(String eventName) {
        mEventName = eventName;
    }

    /**
     * Either JSON string may be null, which leaves that builder empty.
     */
    public GlobalEventHelper(String eventName, String paramTagInfo, String paramExtraInfo) {
        mEventName = eventName;

        initParamTagInfo(paramTagInfo);
        initParamExtraInfo(paramExtraInfo);
    }

    /**
     * A null string is skipped, and text that does not parse is only logged, so the builder keeps
     * what it had and chaining continues.
     */
    public GlobalEventHelper initParamTagInfo(String jsonstr) {
        if (jsonstr != null) {
            try {
                final JSONObject jsonObject = new JSONObject(jsonstr);
                mBuilderTagInfo.initParam(jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public GlobalEventHelper initParamExtraInfo(String jsonstr) {
        if (jsonstr != null) {
            try {
                final JSONObject jsonObject = new JSONObject(jsonstr);
                mBuilderExtraInfo.initParam(jsonObject);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public GlobalEventHelper addParamTagInfo(String name, Object value) {
        return addParam(mBuilderTagInfo, name, value);
    }

    public GlobalEventHelper addParamExtraInfo(String name, Object value) {
        return addParam(mBuilderExtraInfo, name, value);
    }

    /**
     * Each call builds fresh strings from both builders and posts a new event object.
     */
    public void send() {
        if (mEventName != null && !mEventName.trim().equals("")) {
            final String eventContentTagInfo = mBuilderTagInfo.buildParamString();
            final String eventContentExtraInfo = mBuilderExtraInfo.buildParamString();
            final WXGlobalEvent event = new WXGlobalEvent(mEventName, eventContentTagInfo, eventContentExtraInfo);
            EventBus2.getInstance().post(event);
        }
    }

    /**
     * A null name or value adds nothing. The instanceof chain picks the typed adder, and a Float
     * goes through the double adder. Any type not listed, such as Short or a Map, is ignored
     * without error.
     */
    private GlobalEventHelper addParam(WebParamUtil.ParamBuilder builder, String name, Object value) {
        if (name != null && value != null) {
            if (value instanceof Boolean) {
                builder.addParamBoolean(name, (Boolean) value);
            } else if (value instanceof String) {
                builder.addParamString(name, (String) value);
            } else if (value instanceof Integer) {
                builder.addParamInt(name, (Integer) value);
            } else if (value instanceof Long) {
                builder.addParamLong(name, (Long) value);
            } else if (value instanceof Double) {
                builder.addParamDouble(name, (Double) value);
            } else if (value instanceof Float) {
                builder.addParamDouble(name, (Float) value);
            } else if (value instanceof JSONObject) {
                builder.addParamJsonObject(name, (JSONObject) value);
            } else if (value instanceof JSONArray) {
                builder.addParamJsonArray(name, (JSONArray) value);
            }
        }

        return this;
    }


}
