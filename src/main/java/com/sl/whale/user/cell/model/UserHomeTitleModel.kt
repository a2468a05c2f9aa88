/*
 * Serializable cell bean that LegoBean binds to UserHomeTitleViewHolder, carrying a nullable title
 * and subtitle for that row.
 */
package com.sl.whale.user.cell.model

import com.sl.whale.user.cell.viewholder.UserHomeTitleViewHolder
import com.selvanix.music.uikit.LegoBean
import java.io.Serializable

@LegoBean(vhClass = UserHomeTitleViewHolder::class)
class UserHomeTitleModel : Serializable {
    var title: String? = null
    var subTitle: String? = null
}
