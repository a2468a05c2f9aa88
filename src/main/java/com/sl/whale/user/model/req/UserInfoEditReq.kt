/*
 * Holds optional fields for editing a user's profile, together with the user id and token. The
 * caller sets only the fields it wants to send, then calls buildReq to get the request parameters.
 */
package com.sl.whale.user.model.req

import java.io.Serializable

class UserInfoEditReq : Serializable {
    // 用户登录防伪
    var userid: String? = null
    var usertoken: String? = null
    // 用户名字
    var name: String? = null
    // 性别
    var gender: String? = null
    // 电邮
    var email: String? = null
    // 当前城市
    var current_city: String? = null
    // 唯一ID
    var uniq_id: String? = null
    // 生日
    var birth: String? = null
    // 座右铭
    var slogan: String? = null

    /**
     * Adds a field to the map only when it is non-null, using its snake_case key, so unset fields
     * are left out rather than sent as null. For example, with only name and email set, the map
     * has exactly two entries.
     */
    fun buildReq() : HashMap<String, Any> {
        val map = HashMap<String, Any>()
        if (userid != null) {
            map["userid"] = userid!!
        }
        if (usertoken != null) {
            map["usertoken"] = usertoken!!
        }
        if (name != null) {
            map["name"] = name!!
        }
        if (gender != null) {
            map["gender"] = gender!!
        }
        if (email != null) {
            map["email"] = email!!
        }
        if (current_city != null) {
            map["current_city"] = current_city!!
        }
        if (uniq_id != null) {
            map["uniq_id"] = uniq_id!!
        }
        if (birth != null) {
            map["birth"] = birth!!
        }
        if (slogan != null) {
            map["slogan"] = slogan!!
        }
        return map
    }

}
