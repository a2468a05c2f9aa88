/*
 * Describes one third-party platform binding: whether it is bound, expired or may be unbound, the
 * platform name and logo, the user's nickname and ID on that platform, and the numeric third-party
 * type. Fields map to JSON keys through @JSONField and are reached through plain getters and
 * setters that store values unchecked.
 */
package com.ali.music.api.xuser.facade.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 第三方平台绑定信息
 */
public class UserBindInfoPO implements Serializable {

    /**
     * 是否已绑定
     */
    @JSONField(name = "isBind")
    private boolean mIsBind;

    /**
     * 昵称
     */
    @JSONField(name = "nickName")
    private String mNickName = "";

    /**
     * 是否可解绑
     */
    @JSONField(name = "canUnbind")
    private boolean mCanUnbind;

    /**
     * 第三方平台名称
     */
    @JSONField(name = "platformName")
    private String mPlatformName = "";

    /**
     * 第三方平台logo
     */
    @JSONField(name = "logo")
    private String mLogo = "";

    /**
     * 第三方用户标识
     */
    @JSONField(name = "thirdUserId")
    private String mThirdUserId = "";

    /**
     * 是否过期
     */
    @JSONField(name = "isExpire")
    private boolean mIsExpire;

    /**
     * 第三方类型
     */
    @JSONField(name = "thirdType")
    private int mThirdType;


    /**
     * Strings default to "" and booleans to false, so an entry with nothing set reads as unbound,
     * not expired and not unbindable.
     */
    public String getThirdUserId() {
        return mThirdUserId;
    }

    public void setThirdUserId(String mThirdUserId) {
        this.mThirdUserId = mThirdUserId;
    }

    public boolean getIsBind() {
        return mIsBind;
    }

    public void setIsBind(boolean mIsBind) {
        this.mIsBind = mIsBind;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public boolean getCanUnbind() {
        return mCanUnbind;
    }

    public void setCanUnbind(boolean mCanUnbind) {
        this.mCanUnbind = mCanUnbind;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String mLogo) {
        this.mLogo = mLogo;
    }

    public String getPlatformName() {
        return mPlatformName;
    }

    public void setPlatformName(String mPlatformName) {
        this.mPlatformName = mPlatformName;
    }

    public boolean getIsExpire() {
        return mIsExpire;
    }

    public void setIsExpire(boolean mIsExpire) {
        this.mIsExpire = mIsExpire;
    }

    public int getThirdType() {
        return mThirdType;
    }

    public void setThirdType(int mThirdType) {
        this.mThirdType = mThirdType;
    }
}
