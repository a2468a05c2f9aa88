/*
 * Gson model of one message record: each property is filled from the JSON key named in its
 * annotation, and keys absent from the response keep the defaults set here, such as -1 for the
 * type codes.
 */
package com.sl.whale.message.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MessagePO  : Serializable{
    @SerializedName("id")
    var id = 0

    @SerializedName("userid")
    var userid = -1

    @SerializedName("name")
    var name: String = ""

    @SerializedName("msg_type")
    var msg_type = -1

    @SerializedName("msg_subtype")
    var msg_subtype = -1

    @SerializedName("msg_code")
    var msg_code = -1


    /**
     * src_id, read_status and detail default to 1, not -1.
     */
    @SerializedName("src_id")
    var src_id = 1

    @SerializedName("read_status")
    var read_status = 1

    @SerializedName("article_id")
    var article_id = ""

    @SerializedName("comment_id")
    var comment_id = ""

    @SerializedName("rep_com_id")
    var rep_com_id = ""

    @SerializedName("content")
    var content = ""

    @SerializedName("tips")
    var tips = ""

    //标题
    @SerializedName("title")
    var title = ""

    //时间
    @SerializedName("create_time")
    var createTime = ""

    /**
     * The JSON key jump_page_url is exposed under the shorter name url.
     */
    @SerializedName("jump_page_url")
    var url = ""

    @SerializedName("head_url")
    var head_url = ""

    @SerializedName("cover_url")
    var cover_url = ""

    @SerializedName("detail")
    var detail = 1


}
