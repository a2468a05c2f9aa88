/*
 * Mutable serializable cell bean that LegoBean binds to SettingItemViewHolder; id starts at -1,
 * needLogin false, showIconEnter true, and title, subTitle and url null.
 */
package com.sl.whale.user.cell.model

import com.sl.whale.user.cell.viewholder.SettingItemViewHolder
import com.selvanix.music.uikit.LegoBean
import java.io.Serializable

@LegoBean(vhClass = SettingItemViewHolder::class)
class SettingItemModel : Serializable {
    var id = -1
    var needLogin = false
    var showIconEnter = true
    var title: String? = null
    var subTitle: String? = null
    var url: String? = null
}
