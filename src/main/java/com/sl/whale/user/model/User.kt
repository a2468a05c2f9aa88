/*
 * Serializable user profile filled by Gson from JSON keys. Each field has a default, so a key
 * missing from the response keeps its empty string or zero. is_concerned alone defaults to null,
 * which tells an absent value apart from 0, meaning not followed. The class is open so that
 * UserHomePO can extend it.
 */
package com.sl.whale.user.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Serializable lets a User be passed whole, for example in an Intent extra or as part of
 * UserHomeInfo.
 */
open class User : Serializable {
    @SerializedName("phone")
    var phone: String =""
    @SerializedName("userid")
    var userid: String=""
    @SerializedName("name")
    var name: String=""
    @SerializedName("email")
    var email: String=""
    @SerializedName("deleted")
    var deleted: String=""
    @SerializedName("token")
    var token: String=""//用户的token信息
    @SerializedName("head_file")
    var headFile: String=""//用户的头像信息
    @SerializedName("birth")
    var birth: String=""
    /**
     * Integer code; the shown code does not define which values mean which gender.
     */
    @SerializedName("gender")
    var gender: Int=0
    @SerializedName("slogan")
    var slogan: String=""
    @SerializedName("current_city")
    var currentCity: String=""

    //{推荐信息
    @SerializedName("create_time")
    var createTime: Int=0
    @SerializedName("uniq_id")
    var uniqId: String="" //友好id，用于搜索和uid类似
    @SerializedName("inviter_code")
    var inviterCode: String=""
    @SerializedName("concern_count")
    var concernCount: Int=0 //关注人的数量
    @SerializedName("concern_fans_count")
    var concernFansCount: Int=0 //粉丝数量,
    /**
     * Nullable, unlike the other counters, so a response without this key leaves it null instead
     * of 0.
     */
    @SerializedName("is_concerned")
    var is_concerned: Int? = null //当前用户是否已经关注此用户，0=没有，1=已经关注！
    @SerializedName("new_register")
    var newRegister: Int=0 //收否新用户，1=新用户，0=老用户！
    @SerializedName("product_count")
    var productCount: Int=0 //累计发表的作品数量
    @SerializedName("public_product_count")
    var publicProductCount: Int=0 //公开的作品数量，对外展示的作品数量
    @SerializedName("thumbup_count")
    var thumbupCount: Int=0 //作品累计点赞数量
    @SerializedName("thumbup_like_count")
    var thumbupLikeCount: Int=0 //点赞过的作品累计数量
    @SerializedName("ticket_count")
    var ticketCount: Int=0 //用户目前作品的累计抽签，投票数量！
    @SerializedName("user_level")
    var userLevel: Int=0 //用户等级
    //}推荐信息
    //{用于处理登录信息变化时处理
    @SerializedName("uniq_id_changed")
    var uniqIdChanged: Int=0 //uniq_id 是否修改过；=1 代表修改过
}
