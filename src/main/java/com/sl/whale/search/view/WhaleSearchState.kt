package com.sl.whale.search.view

/**
 * 定义搜索框的所有可以的状态
 */
enum class WhaleSearchState {
    /**
     * Used by the search box to decide which of the three panels is shown.
     */
    SHOW_SEARCH_RESULT,//展示三种搜索结果
    SHOW_AUTOTIP,//展示下拉自动联想提示
    SHOW_HISTORY_AND_HOT//展示对应的历史记录和热门榜单
}
