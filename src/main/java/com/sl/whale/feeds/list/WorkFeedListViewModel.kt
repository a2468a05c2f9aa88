/*
 * Supplies the work-feed request for the base feed list, and stores the requested page in
 * mCurrentPage before returning the call so that the converted page can key the next one.
 */
package com.sl.whale.feeds.list

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.work.model.resp.UserWorkResp
import com.sl.whale.work.repository.ApiWorkFeedService
import io.reactivex.Observable
import java.util.ArrayList

class WorkFeedListViewModel : FeedListViewModel() {
    override fun onCreateObservable(params: Any?, page: Int, pageSize: Int): Observable<BaseResp<ArrayList<UserWorkResp>>> {
        mCurrentPage = page
        return ApiClient.getInstance().create(ApiWorkFeedService::class.java).loadWorkFeed(page, pageSize)

    }
}
