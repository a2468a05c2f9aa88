/*
 * Used with flatMap on the liked-works request to reshape a work-list response. Each response
 * becomes a stream that, once subscribed, emits one new BaseResp carrying only the input's works
 * list and then completes.
 */
package com.sl.whale.product.paging

import com.sl.whale.api.BaseResp
import com.sl.whale.user.model.resp.WorkListResp
import com.sl.whale.work.model.resp.UserWorkResp

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import java.util.ArrayList

class WorkListMapper : Function<BaseResp<WorkListResp>, ObservableSource<BaseResp<ArrayList<UserWorkResp>>>> {
    override fun apply(t: BaseResp<WorkListResp>): ObservableSource<BaseResp<ArrayList<UserWorkResp>>> {
        var ObservableTemp = Observable.create(object : ObservableOnSubscribe<BaseResp<ArrayList<UserWorkResp>>> {
            override fun subscribe(it: ObservableEmitter<BaseResp<ArrayList<UserWorkResp>>>) {
                // No other field of the input response is copied into the new one.
                val result = BaseResp<ArrayList<UserWorkResp>>()
                result.result = t.result.works
                it.onNext(result)
                it.onComplete()
            }
        })
        return ObservableTemp
    }

}
