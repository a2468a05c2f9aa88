/*
 * Serializable list item carrying only a divider height, rendered by WhaleSearchDividerViewHolder.
 */
package com.sl.whale.search.model

import com.sl.whale.search.view.viewholder.WhaleSearchDividerViewHolder
import com.selvanix.music.uikit.LegoBean
import java.io.Serializable

@LegoBean(vhClass = WhaleSearchDividerViewHolder::class)
class WhaleDividerViewModel(var height: Int) : Serializable
