/*
 * Display fields for one special-field list item, bound to SpecialFieldItemViewHolder by the
 * LegoBean annotation; every field is fixed at construction except isSelected.
 */
package com.sl.whale.home.model

import com.sl.whale.home.viewholder.SpecialFieldItemViewHolder
import com.selvanix.music.uikit.LegoBean

@LegoBean(vhClass = SpecialFieldItemViewHolder::class)
class SpecialFieldItemModel {
    val title: String? = null
    val icon: String? = null
    val subtitle: String? = null
    val link: String? = null
    val total: Int = 0
    val tag: String? = null
    val level: Int = 0
    val count: Int = 0

    /**
     * The only mutable field, so selection can be toggled on an existing item.
     */
    var isSelected: Boolean = false
    val isEnabled: Boolean = false
    val rank: Int = 0
    val note: String? = null

    companion object
}
