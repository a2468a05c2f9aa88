/*
 * Pages through one user's fans with offset paging. loadFans stores target_userid and submits the
 * map. The PagedListViewModel hooks onCreateObservable and doTransformInBackground forward to
 * fetchFans and buildPagingEntity. The page field is state shared between them, so each build must
 * follow the fetch for the same page.
 */
package com.sl.whale.user.viewmodel

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.user.model.resp.UserFansResp
import com.sl.whale.user.repository.ApiUserFollowService
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.util.ListUtil
import com.selvanix.music.uikit.lego.LegoItem
import io.reactivex.Observable

class UserFansViewModel : PagedListViewModel<HashMap<String, Any>, BaseResp<ArrayList<UserFansResp>>, Any>() {
    /**
     * Page last passed to fetchFans; buildPagingEntity reads it to work out nextPage, so it must
     * match the response being built.
     */
    private var page = 1
    private val api: ApiUserFollowService
            = ApiClient.getInstance().create(ApiUserFollowService::class.java)
    /**
     * Set only by loadFans and parsed with toInt() on every fetch, so a non-numeric id throws in
     * fetchFans.
     */
    private var targetUserId = ""

    override fun doTransformInBackground(response: BaseResp<ArrayList<UserFansResp>>): PagingEntity<Any> =
            buildPagingEntity(response as BaseResp<ArrayList<UserFansResp>>)

    override fun onCreateObservable(params: HashMap<String, Any>?, page: Int, pageSize: Int): Observable<BaseResp<ArrayList<UserFansResp>>> =
            fetchFans(params as HashMap<String, Any>?, page, pageSize)

    fun buildPagingEntity(response: BaseResp<ArrayList<UserFansResp>>): PagingEntity<Any> {
        // Stays END_PAGE unless the page returned users, so an empty or null result ends paging.
        var nextPage: Int? = PagingEntity.END_PAGE
        val items = ArrayList<Any>()
        response.result?.let { userList ->
            if (!ListUtil.isEmpty(userList)) {
                items.addAll(userList)
                // Page 2 with any users gives nextPage 3, even when fewer than pageSize came back.
                nextPage = page + 1
            } else if (page == 1) {
                // Only the first page shows the empty-state row; an empty later page returns no
                // items with END_PAGE.
                items.addAll(emptyItems(page))
                return PagingEntity.create<Any>(items, nextPage)
            }
        }

        return PagingEntity.create<Any>(items, nextPage)
    }

    //空界面
    private fun emptyItems(page: Int): ArrayList<Any> {
        val items = arrayListOf<Any>()
        if (page ==1){
            items.add(LegoItem.of("FansListEmptyViewHolder", ""))
        }
        return items
    }

    fun loadFans(map: HashMap<String, Any>) {
        // The unchecked cast throws if target_userid is missing or not a String.
        this.targetUserId = map.get("target_userid") as String
        submit(map)
    }

    fun fetchFans(map: HashMap<String, Any>?, page: Int, pageSize: Int): Observable<BaseResp<ArrayList<UserFansResp>>> {
        this.page = page
        // Offset is (page - 1) * pageSize: page 3 with pageSize 20 starts at item 40.
        return api.getFansUsers(targetUserId.toInt(), (page - 1) * pageSize, pageSize)
    }

    companion object

}
