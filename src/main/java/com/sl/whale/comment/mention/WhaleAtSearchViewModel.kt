/*
 * Searches users by the typed query for the @-mention picker, one page at a time, and builds list
 * rows from each response. searchUsers stores the requested page and sends the query, and
 * buildPagingEntity later reads that stored page to decide section titles and the next page
 * number, so responses must be transformed in the order they were requested. An empty first page
 * shows an empty-state row, and splitUsersByFriend groups each page into followed users and
 * everyone else.
 */
package com.sl.whale.comment.mention

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.comment.ApiCommentService
import com.sl.whale.comment.model.WhaleAtSearchUserItemResp
import com.sl.whale.comment.model.WhaleAtUserModel
import com.sl.whale.comment.model.WhaleAtUserTitleModel
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.uikit.lego.LegoItem
import com.selvanix.music.util.ListUtil
import io.reactivex.Observable

class WhaleAtSearchViewModel : PagedListViewModel<String, BaseResp<ArrayList<WhaleAtSearchUserItemResp>>, Any>() {

    private val commentService: ApiCommentService = ApiClient.getInstance().create(ApiCommentService::class.java)
    private var page = 1

    override fun doTransformInBackground(resp: BaseResp<ArrayList<WhaleAtSearchUserItemResp>>): PagingEntity<Any> {
        return buildPagingEntity(resp as BaseResp<ArrayList<WhaleAtSearchUserItemResp>>)
    }

    override fun onCreateObservable(arg: String?, page: Int, pageSize: Int): Observable<BaseResp<ArrayList<WhaleAtSearchUserItemResp>>> {
        return searchUsers(arg as String?, page, pageSize)
    }

    fun buildPagingEntity(resp: BaseResp<ArrayList<WhaleAtSearchUserItemResp>>): PagingEntity<Any> {
        // Paging ends on a null or empty result; otherwise the next page is page + 1, e.g. page 1
        // gives 2.
        var hasNext = PagingEntity.END_PAGE
        val legoDataList = ArrayList<Any>()
        if (resp.result != null) {
            val list = resp.result
            if (!ListUtil.isEmpty(list)) {
                legoDataList.addAll(splitUsersByFriend(list!!, page))
                hasNext = page + 1
            } else {
                if (page == 1) {
                    legoDataList.addAll(buildEmptyList(page))
                    return PagingEntity.create(legoDataList, hasNext)
                }
            }
        }
        return PagingEntity.create(legoDataList, hasNext)
    }

    fun searchUsers(arg: String?, page: Int, pageSize: Int): Observable<BaseResp<ArrayList<WhaleAtSearchUserItemResp>>> {
        this.page = page
        // A null query is sent as an empty string; offset is (page - 1) * pageSize, so page 2 with
        // size 20 starts at offset 20.
        return commentService.searchUserList(arg ?: "", (page - 1) * pageSize, pageSize)
    }

    private fun buildEmptyList(page: Int): ArrayList<Any> {
        val legoDataList = ArrayList<Any>()
        if (page == 1) {
            legoDataList.add(LegoItem.of("FollowListEmptyViewHolder", ""))
        }
        return legoDataList
    }

    private fun splitUsersByFriend(list: ArrayList<WhaleAtSearchUserItemResp>, page: Int): ArrayList<Any> {
        val legoDataList = ArrayList<Any>()
        val followers = ArrayList<WhaleAtUserModel>()
        val unFollowList = ArrayList<WhaleAtUserModel>()
        for (resp in list) {
            val model = WhaleAtUserModel()
            // userid fills followedUserId, so WhaleAtUserModel.userId returns the searched user's
            // id.
            model.followedUserId = resp.userid
            model.headFile = resp.head_file
            model.friendFlag = resp.friend_flag
            model.name = resp.name
            model.uniqId = resp.uniq_id
            // friend_flag 1 or 3 puts a user in the followed group; any other value, including the
            // default 0, goes to the other group.
            if (resp.friend_flag == 1 || resp.friend_flag == 3) {
                followers.add(model)
            } else {
                unFollowList.add(model)
            }
        }

        // Titles are added only on page 1 and only for a non-empty group, so later pages append
        // both groups untitled, followed users first, after the rows already shown.
        if (page == 1 && !ListUtil.isEmpty(followers)) {
            legoDataList.add(WhaleAtUserTitleModel("我关注的"))
        }
        legoDataList.addAll(followers)

        if (page == 1 && !ListUtil.isEmpty(unFollowList)) {
            legoDataList.add(WhaleAtUserTitleModel("全部用户"))
        }
        legoDataList.addAll(unFollowList)
        return legoDataList
    }
}
