/*
 * User subclass that LegoBean binds to UserHeadInfoViewHolder for rendering; it adds no fields.
 */
package com.sl.whale.user.model

import com.sl.whale.user.cell.viewholder.UserHeadInfoViewHolder
import com.selvanix.music.uikit.LegoBean

import java.io.Serializable

@LegoBean(vhClass = UserHeadInfoViewHolder::class)
class UserHomePO : User(), Serializable {

}
