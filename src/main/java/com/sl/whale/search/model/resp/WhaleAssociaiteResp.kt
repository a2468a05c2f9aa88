/*
 * Pairs the ori_keyword string with a list of WhaleAssociaiteItemResp entries, which starts empty
 * when the data key is absent.
 */
package com.sl.whale.search.model.resp

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class WhaleAssociaiteResp : Serializable {
    @SerializedName("ori_keyword")
    var ori_keyword = ""

    @SerializedName("data")
    var data = ArrayList<WhaleAssociaiteItemResp>()
}
