/*
 * Maps the names the screens use to generated resource ids from the R class of com.sl.wh2599ale,
 * grouped in nested objects. @JvmField turns each entry into a static field, so Java code reads it
 * without a getter. The values are plain copies of R entries and carry no logic.
 */
package com.sl.whale

import com.sl.wh2599ale.R

/**
 * View ids and styleables by the names the screens use, each the R entry of the same name.
 */
object ViewIds {
    @JvmField val attentionContainer = R.id.attentionContainer
    @JvmField val back = R.id.back
    @JvmField val cancel = R.id.cancel
    @JvmField val edit_search_view = R.id.edit_search_view
    @JvmField val rootView = R.id.rootView
    @JvmField val searchContainer = R.id.searchContainer
    @JvmField val uploaderName = R.id.uploaderName

    /**
     * One name may sit in several groups, such as edit_search_view here and at the top level; both
     * hold the same R.id value.
     */
    object id {
        @JvmField val bannerViewPager = R.id.bannerViewPager
        @JvmField val btn_clear = R.id.btn_clear
        @JvmField val btn_search_btn = R.id.btn_search_btn
        @JvmField val edit_search_view = R.id.edit_search_view
        @JvmField val indicator = R.id.indicator
        @JvmField val layout_state = R.id.layout_state
        @JvmField val mClearSearchHistory = R.id.mClearSearchHistory
        @JvmField val mSearchHistoryRecycleView = R.id.mSearchHistoryRecycleView
        @JvmField val mSearchHistoryTitle = R.id.mSearchHistoryTitle
        @JvmField val mSearchHotRecycleView = R.id.mSearchHotRecycleView
        @JvmField val recycleView = R.id.recycleView
        @JvmField val search_associate_layout = R.id.search_associate_layout
        @JvmField val search_back = R.id.search_back
        @JvmField val search_history_layout = R.id.search_history_layout
        @JvmField val search_result = R.id.search_result
        @JvmField val search_result_indicator = R.id.search_result_indicator
        @JvmField val search_result_pager = R.id.search_result_pager
        /**
         * stateLayout and recycleView also appear in other groups and in WhaleResources, and all
         * of them read the same R ids.
         */
        @JvmField val stateLayout = R.id.stateLayout
        @JvmField val text_hot_search = R.id.text_hot_search
    }

    /**
     * Differs from the id group only by case, so Kotlin and Java see two separate objects.
     */
    object Id {
        @JvmField val back = R.id.back
        @JvmField val messageLayout = R.id.messageLayout
        @JvmField val navBarContainer = R.id.navBarContainer
        @JvmField val publish = R.id.publish
        @JvmField val recycleView = R.id.recycleView
        @JvmField val redHot = R.id.redHot
        @JvmField val whale_avatar = R.id.whale_avatar
        @JvmField val whale_search_entrance = R.id.whale_search_entrance
    }

    /**
     * Shares its name with the outer object, so from outside it is reached as ViewIds.ViewIds.
     */
    object ViewIds {
        @JvmField val birthInput = R.id.birthInput
        @JvmField val cityInput = R.id.cityInput
        @JvmField val genderInput = R.id.genderInput
        @JvmField val idInput = R.id.idInput
        @JvmField val nickNameInut = R.id.nickNameInut
        @JvmField val signInput = R.id.signInput
        @JvmField val stateLayout = R.id.stateLayout
        @JvmField val userAvatar = R.id.userAvatar
    }

    /**
     * Holds R.styleable entries, which are arrays of attribute ids rather than single view ids.
     */
    object Styleable {
        @JvmField val LiveRoomArcProgressBar = R.styleable.LiveRoomArcProgressBar
        @JvmField val WhaleDotIndicator = R.styleable.WhaleDotIndicator
    }
}
