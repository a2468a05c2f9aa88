/*
 * Names the binding to remove: the user ID and the third-party type as an int, serialized under
 * the keys userId and thirdType, both zero until set.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UnbindThirdReq implements Serializable {

    /**
     * 用户id
     */
    @JSONField(name = "userId")
    private long mUserId;

    /**
     * 第三方类型
     */
    @JSONField(name = "thirdType")
    private int mThirdType;

    public long getUserId() {
        return mUserId;
    }

    public void setUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public int getThirdType() {
        return mThirdType;
    }

    public void setThirdType(int mThirdType) {
        this.mThirdType = mThirdType;
    }
}
