/*
 * Reports whether an unbind succeeded through one boolean under the key isSuccess, which stays
 * false until setIsSuccess is called.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UnbindThirdResp implements Serializable {

    /**
     * 是否解绑成功
     */
    @JSONField(name = "isSuccess")
    private boolean mIsSuccess;

    public boolean getIsSuccess() {
        return mIsSuccess;
    }

    public void setIsSuccess(boolean mIsSuccess) {
        this.mIsSuccess = mIsSuccess;
    }
}
