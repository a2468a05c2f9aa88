/*
 * Emits one response whose result is an empty banner list, so later topic pages can be zipped into
 * the same banner-plus-topic shape as page 1.
 */
package com.sl.whale.discover.home

import com.sl.whale.api.BaseResp
import com.sl.whale.discover.repository.resp.BannerResp
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.ArrayList

internal object EmptyBannerSource: ObservableOnSubscribe<BaseResp<ArrayList<BannerResp>>> {
    override fun subscribe(it: ObservableEmitter<BaseResp<ArrayList<BannerResp>>>) {
        val response = BaseResp<ArrayList<BannerResp>>()
        response.result = ArrayList()
        it.onNext(response)
    }
}
