/*
 * Pages through the users that one user follows, using offset paging. loadFollowers stores
 * target_userid and submits the map. The PagedListViewModel hooks onCreateObservable and
 * doTransformInBackground hand off to fetchFollowers and buildPagingEntity. Both share the page
 * field, so each response must be built right after its own fetch.
 */
package com.sl.whale.user.viewmodel

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.user.model.resp.UserFollowerResp
import com.sl.whale.user.repository.ApiUserFollowService
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.util.ListUtil
import com.selvanix.music.uikit.lego.LegoItem
import io.reactivex.Observable

class UserFollowerViewModel : PagedListViewModel<HashMap<String, Any>, BaseResp<ArrayList<UserFollowerResp>>, Any>() {
    /**
     * Written by fetchFollowers and read by buildPagingEntity to compute nextPage for the same
     * response.
     */
    private var page = 1
    private val api: ApiUserFollowService
            = ApiClient.getInstance().create(ApiUserFollowService::class.java)
    /**
     * Assigned only in loadFollowers; fetchFollowers calls toInt() on it, so it must hold digits
     * before the first fetch.
     */
    private var targetUserId = ""

    override fun doTransformInBackground(response: BaseResp<ArrayList<UserFollowerResp>>): PagingEntity<Any> =
            buildPagingEntity(response as BaseResp<ArrayList<UserFollowerResp>>)

    override fun onCreateObservable(params: HashMap<String, Any>?, page: Int, pageSize: Int): Observable<BaseResp<ArrayList<UserFollowerResp>>> =
            fetchFollowers(params as HashMap<String, Any>?, page, pageSize)

    fun buildPagingEntity(response: BaseResp<ArrayList<UserFollowerResp>>): PagingEntity<Any> {
        // END_PAGE survives unless users arrived, so a null or empty result stops further loads.
        var nextPage: Int? = PagingEntity.END_PAGE
        val items = ArrayList<Any>()
        response.result?.let { userList ->
            if (!ListUtil.isEmpty(userList)) {
                items.addAll(userList)
                // Any non-empty page asks for one more, e.g. page 1 gives nextPage 2, even if it
                // returned fewer than pageSize.
                nextPage = page + 1
            } else if (page == 1) {
                // The empty-state row appears only on page 1; an empty later page just yields no
                // items and END_PAGE.
                items.addAll(emptyItems(page))
                return PagingEntity.create(items, nextPage)
            }
        }

        return PagingEntity.create<Any>(items, nextPage)
    }

    //空界面
    private fun emptyItems(page: Int): ArrayList<Any> {
        val items = arrayListOf<Any>()
        if (page ==1){
            items.add(LegoItem.of("FollowListEmptyViewHolder", ""))
        }
        return items
    }

    fun loadFollowers(map: HashMap<String, Any>) {
        // Throws when target_userid is absent or not a String, because of the unchecked cast.
        this.targetUserId = map.get("target_userid") as String
        submit(map)
    }

    fun fetchFollowers(map: HashMap<String, Any>?, page: Int, pageSize: Int): Observable<BaseResp<ArrayList<UserFollowerResp>>> {
        this.page = page
        // Offset is (page - 1) * pageSize: page 2 with pageSize 10 asks for items from 10.
        return api.getFollowUsers(targetUserId.toInt(), (page - 1) * pageSize, pageSize)
    }

}
