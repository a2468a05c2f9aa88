/*
 * Serializable tag item holding just a name, empty by default, shown by WhaleTagViewHolder.
 */
package com.sl.whale.search.model

import com.sl.whale.search.view.viewholder.WhaleTagViewHolder
import com.selvanix.music.uikit.LegoBean
import java.io.Serializable

@LegoBean(vhClass = WhaleTagViewHolder::class)
class WhaleTagModel : Serializable {
    var name:String = "";
}
