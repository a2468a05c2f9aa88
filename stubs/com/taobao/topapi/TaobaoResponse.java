// Stand-in for the TOP API client's response base: error code and message, and the raw body.
package com.taobao.topapi;

import com.alibaba.fastjson.annotation.JSONField;

public abstract class TaobaoResponse {
    @JSONField(name = "code")
    private String errorCode;
    @JSONField(name = "msg")
    private String msg;
    private String body;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public boolean isSuccess() {
        return errorCode == null || errorCode.length() == 0;
    }
}
