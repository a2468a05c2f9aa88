/*
 * Position values for a row; SFRankItemViewHolder uses them to choose each row's corner rounding
 * and bottom spacing.
 */
package com.sl.whale.rank.model

// 排行榜item 子类型
enum class PositionItemType {
    NORMAL_ITEM,
    FIRST_ITEM,
    LAST_ITEM,
    SINGLE_ITEM,
}
