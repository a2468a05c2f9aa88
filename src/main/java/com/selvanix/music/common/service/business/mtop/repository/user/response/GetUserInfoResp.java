/*
 * User profile data read from a JSON reply; fields are public and mostly primitives, which stay 0
 * or false when never assigned. A few fields carry @JSONField to fix their JSON key, and
 * identityDesc starts as an empty string rather than null. getSex turns the gender code into one
 * of the three SEX display labels.
 */
package com.selvanix.music.common.service.business.mtop.repository.user.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.selvanix.music.common.service.business.mtop.model.MedalPO;

import java.io.Serializable;
import java.util.List;

public class GetUserInfoResp implements Serializable {
    public long userId;
    public String nickName;
    public long followers;
    public long collectCount;
    public long artistId;
    public long listens;
    public long fans;
    public String avatar;
    public String backImg;
    public String signature;

    public String gender;
    public String province;
    public String city;
    public String birthday;
    public long gmtBirthday;
    public long gmtCreate;
    public boolean showTask;
    public boolean self;
    public String description;

    /**
     * 等级
     */
    public int userLevel;

    /**
     * 排名
     */
    public int visits;
    /**
     * 听歌比例
     */
    public String listenPer;

    /**
     * VIP过期时间
     */
    public long vipExpire;

    /**
     * 是否显示房间
     */
    public boolean showLiveRoom;


    /**
     * 是否领取了VIP礼包
     */
    public boolean vipGiftFlag;

    /**
     * 音乐人管理跳转url
     */
    public String musicianManageUrl;

    /**
     * 申请提现的手机验证url
     */
    public String bindMobileUrl;

    /**
     * 虾米宠物跳转url
     */
    public String xiamiPetUrl;

    /**
     * 勋章跳转url
     */
    public String moreMedalUrl;

    /**
     * 勋章列表
     */
    public List<MedalPO> medalVOs;

    /**
     * 是否是虾米官方
     */
    public boolean official;

    public boolean vip;

    /**
     * The JSON key is pinned to talentTag, so renaming the field does not change what is read.
     */
    @JSONField(name = "talentTag")
    public int talentTag;

    public String talentDes;

    public int friendship;

    /**
     * 是否是USERVERIFY
     */
    @JSONField(name = "userVerify")
    public boolean userVerify;

    /**
     * 身份
     */
    @JSONField(name = "identityDesc")
    public String identityDesc = "";

    /**
     * Indexed labels: 0 for gender M, 1 for F, 2 for every other code.
     */
    public static final String[] SEX = {"男", "女", "保密"};

    /**
     * Compares gender case-insensitively: "m" or "M" gives SEX[0], "f" or "F" gives SEX[1],
     * anything else, such as "U" or "", gives SEX[2]. gender is dereferenced directly, so it must
     * be non-null before this is called.
     */
    public String getSex() {
         if (gender.equalsIgnoreCase("M")) {
             return SEX[0];
         } else if((gender.equalsIgnoreCase("F"))) {
             return SEX[1];
         }
         return SEX[2];
    }
}
