/*
 * Base for every rank row model: it holds the row's position type, which starts as NORMAL_ITEM.
 */
package com.sl.whale.rank.model

open class BaseRankItemModel {
    var positionType = PositionItemType.NORMAL_ITEM
}
