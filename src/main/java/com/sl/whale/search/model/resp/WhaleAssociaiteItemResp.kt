/*
 * Holds one item, a keyword with a float weight, read from JSON by Gson; LegoBean binds it to
 * WhaleAssociateViewHolder.
 */
package com.sl.whale.search.model.resp

import com.google.gson.annotations.SerializedName
import com.sl.whale.search.view.viewholder.WhaleAssociateViewHolder
import com.selvanix.music.uikit.LegoBean

import java.io.Serializable

@LegoBean(vhClass = WhaleAssociateViewHolder::class)
class WhaleAssociaiteItemResp : Serializable {
    @SerializedName("weight")
    var weight = 0f

    @SerializedName("keyword")
    var keyword = ""

}
