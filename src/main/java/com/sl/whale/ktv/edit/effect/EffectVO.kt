/*
 * Holds one effect option for a list row, with separate icons for its selected and unselected
 * states.
 */
package com.sl.whale.ktv.edit.effect

import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = EffectViewHolder::class)
class EffectVO(
    val mId: Int,
    val desc: String,
    val iconRes: Int,
    val iconEnableRes: Int,
    var select: Boolean
) {

}
