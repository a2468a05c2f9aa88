/*
 * Maps one entry of an engine error configuration JSON array onto a bean, with each field bound by
 * fastjson to the key named in its JSONField annotation.
 */
package com.selvanix.core.audio.error;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.annotation.Keep;

@Keep
/**
 * 引擎错误配置模型
 */
public class EngineErrorConfigModel {

    /**
     * Distinct from the top-level Action enum in the same package; inside this class the nested
     * type shadows it. The action field stores one of these codes, 1 to 4, as a plain int.
     */
    public enum Action {
        retry_or_pause(1),//retry,if retry count over then pause
        pause(2),//can not retry and then pause
        next(3),//can not retry and then play next
        retry_or_next(4);//retry,if retry count over then next

        private int code = 0;

        Action(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }
    }

    /**
     * A regular expression that EngineErrorManager matches against the whole error string, for
     * example ^-36#.*$.
     */
    @JSONField(name = "pattern")
    private String pattern;

    @JSONField(name = "errorCode")
    private int errorCode;

    @JSONField(name = "iError")
    private int iError;

    @JSONField(name = "iError0")
    private int iError0;

    @JSONField(name = "retryCount")
    private int retryCount;

    /**
     * EngineErrorManager treats only the value 1 as true.
     */
    @JSONField(name = "deleteFileCache")
    private int deleteFileCache;

    @JSONField(name = "deletePlayCache")
    private int deletePlayCache;

    /**
     * Left at 0 when the JSON omits it, a value matching no Action code, so the manager treats
     * such an entry as neither retry, pause nor play-next.
     */
    @JSONField(name = "action")
    private int action;

    @JSONField(name = "message")
    private String message;

    /**
     * A bit field; EngineErrorManager reads only its lowest bit.
     */
    @JSONField(name = "strategy")
    private int strategy;

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getiError() {
        return iError;
    }

    public void setiError(int iError) {
        this.iError = iError;
    }

    public int getiError0() {
        return iError0;
    }

    public void setiError0(int iError0) {
        this.iError0 = iError0;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getDeleteFileCache() {
        return deleteFileCache;
    }

    public void setDeleteFileCache(int deleteFileCache) {
        this.deleteFileCache = deleteFileCache;
    }

    public int getDeletePlayCache() {
        return deletePlayCache;
    }

    public void setDeletePlayCache(int deletePlayCache) {
        this.deletePlayCache = deletePlayCache;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStrategy() {
        return strategy;
    }

    public void setStrategy(int strategy) {
        this.strategy = strategy;
    }
}
