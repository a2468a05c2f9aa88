/*
 * Pairs the empty banner response with a topic response for pages after the first. It builds
 * HomeContent the same way as HomeInitialZipper, so transformResponse handles every page alike.
 */
package com.sl.whale.discover.home

import com.sl.whale.api.BaseResp
import com.sl.whale.discover.repository.resp.BannerResp
import com.sl.whale.discover.repository.resp.RecommentTopicResp
import io.reactivex.functions.BiFunction
import java.util.ArrayList

internal object HomeTopicZipper: BiFunction<BaseResp<ArrayList<BannerResp>>, BaseResp<ArrayList<RecommentTopicResp>>, DiscoverHomeViewModel.HomeContent> {

    override fun apply(
        t1: BaseResp<ArrayList<BannerResp>>,
        t2: BaseResp<ArrayList<RecommentTopicResp>>
    ): DiscoverHomeViewModel.HomeContent {
        val banners = t1.result
        val topics = t2.result
        return DiscoverHomeViewModel.HomeContent(banners, topics)
    }
}
