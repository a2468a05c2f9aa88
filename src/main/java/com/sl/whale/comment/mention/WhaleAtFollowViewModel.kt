/*
 * Loads the current user's followed accounts page by page for the @-mention picker and turns each
 * response into list rows. onCreateObservable passes through requestFollowers, which stores the
 * requested page number and sends the request. doTransformInBackground passes through
 * buildPagingEntity, which reads that stored page, so a page's response must be transformed before
 * the next page is requested. Page 1 gets a section title ahead of the users, or an empty-state
 * row when nothing comes back.
 */
package com.sl.whale.comment.mention

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.comment.model.WhaleAtUserModel
import com.sl.whale.comment.model.WhaleAtUserTitleModel
import com.sl.whale.user.model.resp.UserFollowerResp
import com.sl.whale.user.repository.ApiUserFollowService
import com.sl.whale.user.util.UserManager
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.uikit.lego.LegoItem
import com.selvanix.music.util.ListUtil
import io.reactivex.Observable

class WhaleAtFollowViewModel : PagedListViewModel<String, BaseResp<ArrayList<UserFollowerResp>>, Any>() {

    private val followService: ApiUserFollowService
    private var userId: Int = 0
    private var page = 1

    init {
        try {
            // If parsing fails, the exception is swallowed and userId stays 0 for every follow
            // request.
            userId = Integer.parseInt(UserManager.instance.getUser().userid)
        } catch (e: Exception) {
        }
        followService = ApiClient.getInstance().create(ApiUserFollowService::class.java)
    }

    override fun doTransformInBackground(resp: BaseResp<ArrayList<UserFollowerResp>>): PagingEntity<Any> {
        return buildPagingEntity(resp as BaseResp<ArrayList<UserFollowerResp>>)
    }

    override fun onCreateObservable(arg: String?, page: Int, pageSize: Int): Observable<BaseResp<ArrayList<UserFollowerResp>>> {
        return requestFollowers(arg as String?, page, pageSize)
    }

    fun buildPagingEntity(resp: BaseResp<ArrayList<UserFollowerResp>>): PagingEntity<Any> {
        // Stays END_PAGE unless this page returned users, so a null result or an empty list ends
        // paging.
        var hasNext = PagingEntity.END_PAGE
        val legoDataList = ArrayList<Any>()
        if (resp.result != null) {
            val list = resp.result
            if (!ListUtil.isEmpty(list)) {
                if (page == 1) {
                    legoDataList.add(WhaleAtUserTitleModel("我关注的"))
                }

                legoDataList.addAll(toWhaleAtModels(list!!))
                // More pages are assumed whenever a page has users, e.g. page 2 returning 20 users
                // gives next page 3; the first empty page then ends paging.
                hasNext = page + 1
            } else {
                if (page == 1) {
                    // Only the first page shows the empty-state row; an empty later page falls
                    // through with no rows and END_PAGE.
                    legoDataList.addAll(buildEmptyList(page))
                    return PagingEntity.create(legoDataList, hasNext)
                }
            }
        }
        return PagingEntity.create(legoDataList, hasNext)
    }

    fun requestFollowers(arg: String?, page: Int, pageSize: Int): io.reactivex.Observable<BaseResp<ArrayList<UserFollowerResp>>> {
        this.page = page
        // Offset is (page - 1) * pageSize, e.g. page 3 with size 20 asks for 20 users starting at
        // offset 40.
        return followService.getFollowUsers(userId, (page - 1) * pageSize, pageSize)
    }

    private fun buildEmptyList(page: Int): ArrayList<Any> {
        val legoDataList = ArrayList<Any>()
        if (page == 1) {
            legoDataList.add(LegoItem.of("FollowListEmptyViewHolder", ""))
        }
        return legoDataList
    }

    fun refresh2() {
        submit()
    }

    private fun toWhaleAtModels(list: ArrayList<UserFollowerResp>): ArrayList<WhaleAtUserModel> {
        val model = ArrayList<WhaleAtUserModel>()
        for (resp in list) {
            val m = WhaleAtUserModel()
            m.followedUserId = resp.followedUserId
            m.headFile = resp.headFile
            m.friendFlag = resp.friendFlag
            m.name = resp.name
            m.uniqId = resp.uniqId
            model.add(m)
        }
        return model
    }
}
