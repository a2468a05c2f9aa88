/*
 * Generic response envelope that fastjson fills from the JSON keys state, data-version, data and
 * message. A response counts as successful only when state equals STATE_OK, which is 0.
 */
package com.selvanix.basic.webservice.parser;

import com.alibaba.fastjson.annotation.JSONField;

public class ApiResponse<T> {
    public static final int STATE_OK = 0;
    @JSONField(name = "state")
    public int state;

    @JSONField(name = "data-version")
    public String dataVersion;

    @JSONField(name = "data")
    public T data;

    @JSONField(name = "message")
    public String message;

    public boolean isSuccess(){
        return state == STATE_OK;
    }

    public T getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public String getDataVersion() {
        return dataVersion;
    }
}
