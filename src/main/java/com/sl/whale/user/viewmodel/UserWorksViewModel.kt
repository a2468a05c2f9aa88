/*
 * Pages through the works a user has liked, using a cursor rather than offsets. loadWorks submits
 * the target id. The PagedListViewModel hooks forward to fetchWorks and buildPagingEntity.
 * fetchWorks records the page and, on page 1, resets the cursor and buffer. buildPagingEntity
 * publishes recordsTotal, stores the next cursor, and groups the works into
 * WhaleUserWorksCellModel cells. page, relationId and pageBuffer are shared between the two, so
 * each build must follow the fetch of the same page.
 */
package com.sl.whale.user.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.search.history.PageBuffer
import com.sl.whale.user.cell.model.WhaleUserWorksCellModel
import com.sl.whale.user.model.resp.WorkListResp
import com.sl.whale.user.repository.ApiUserThumbupService
import com.sl.whale.work.model.resp.UserWorkResp
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.component.domain.cell.CellUtils
import com.selvanix.music.uikit.lego.LegoItem
import com.selvanix.music.util.ListUtil
import io.reactivex.Observable

class UserWorksViewModel : PagedListViewModel<String, BaseResp<WorkListResp>, Any>() {
    /**
     * Total record count from the latest non-null result; it is left unchanged when the result is
     * null.
     */
    val recordsTotal = MutableLiveData<Int>()

    /**
     * Cursor sent with each fetch: 0 for page 1, then the relation_id of the last built response.
     */
    private var relationId: Int = 0

    private var page = 1

    private val api: ApiUserThumbupService
            = ApiClient.getInstance().create(ApiUserThumbupService::class.java)

    /**
     * Replaced by a new PageBuffer(3) whenever page 1 is fetched, so state from an earlier load is
     * dropped.
     */
    private var pageBuffer = PageBuffer<UserWorkResp>(3)

    override fun doTransformInBackground(response: BaseResp<WorkListResp>): PagingEntity<Any> =
            buildPagingEntity(response as BaseResp<WorkListResp>)

    override fun onCreateObservable(params: String?, page: Int, pageSize: Int): Observable<BaseResp<WorkListResp>> =
            fetchWorks(params as String?, page, pageSize)

    fun buildPagingEntity(response: BaseResp<WorkListResp>): PagingEntity<Any> {
        var nextPage: Int? = PagingEntity.END_PAGE
        val items = ArrayList<Any>()
        var dataList: ArrayList<UserWorkResp>? = null
        val workList = response.result
        if (workList != null) {
            // postValue may be called from any thread, which a background transform needs.
            recordsTotal.postValue(workList.recordsTotal)
            // The next fetch sends this value, so builds and fetches must alternate in order.
            this.relationId = workList.relation_id
            val datas = workList.works
            if (!ListUtil.isEmpty(datas)) {
                // More pages are asked for only when this page had over 3 works: 3 works ends
                // paging, while 4 works on page 2 gives nextPage 3.
                if ((datas?.size ?: 0) > 3) {
                    nextPage = page + 1
                }
                dataList = datas
            } else if (page == 1) {
                // 空集合
                items.addAll(emptyItems(page))
                return PagingEntity.create<Any>(items, nextPage)
            }
        } else if (page == 1) {
            // 请求返回null
            items.addAll(emptyItems(page))
            // A null result on a later page skips this and falls through with dataList null and
            // nextPage END_PAGE.
            return PagingEntity.create<Any>(items, nextPage)
        }

        // fillToPageSize gets the possibly null dataList and whether more pages follow; its result
        // is grouped into WhaleUserWorksCellModel cells.
        items.addAll(CellUtils.groupIntoCells(WhaleUserWorksCellModel::class.java, pageBuffer.fillToPageSize(dataList, nextPage != PagingEntity.END_PAGE)))
        return PagingEntity.create<Any>(items, nextPage)
    }

    //空界面
    private fun emptyItems(page: Int): ArrayList<Any> {
        val items = arrayListOf<Any>()
        if (page ==1){
            // Placeholder row keyed by its view holder name, with an empty string as data.
            items.add(LegoItem.of("UserHomeEmptyViewHolder", ""))
        }
        return items
    }

    /**
     * 加载用户点赞作品
     *
     * @param targetId 目标用户id
     */
    fun loadWorks(targetId: String) {
        submit(targetId)
    }

    fun fetchWorks(targetId: String?, page: Int, pageSize: Int): Observable<BaseResp<WorkListResp>> {
        this.page = page
        // Page 1 restarts the cursor at 0 and swaps in a fresh buffer, so a reload does not carry
        // state from the previous list.
        if (page == 1) {
            relationId = 0
            pageBuffer = PageBuffer<UserWorkResp>(3)
        }
        // The page number is not sent; only targetId, the stored relationId cursor and pageSize
        // reach the API.
        return api.getLikeWorkList(targetId, relationId, pageSize)
    }

    companion object

}
