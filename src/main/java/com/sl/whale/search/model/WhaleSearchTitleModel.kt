/*
 * Serializable list item for a search section title and its url, bound to
 * WhaleSearchTitleViewHolder. isFirst defaults to false and paddingBottom to -1.
 */
package com.sl.whale.search.model

import com.sl.whale.search.view.viewholder.WhaleSearchTitleViewHolder
import com.selvanix.music.uikit.LegoBean
import java.io.Serializable

@LegoBean(vhClass = WhaleSearchTitleViewHolder::class)
class WhaleSearchTitleModel(var title: String,
                            var url: String,
                            var isFirst: Boolean = false,
                            var paddingBottom: Int = -1) : Serializable
