package com.sl.whale.message.viewmodel

import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.message.model.MessagePO
import com.sl.whale.message.repository.ApiMessageService
import com.sl.whale.message.ui.MessageEmptyViewHolder
import com.selvanix.music.common.service.paging.PagedListViewModel
import com.selvanix.music.common.service.paging.PagingEntity
import com.selvanix.music.uikit.lego.LegoItem
import io.reactivex.Observable
import java.util.ArrayList

/**
 * Pages the messages of the tab's types (newest first, `start` counting from 0) and makes each a
 * row model; an empty first page shows the empty row. Listing messages marks them read on the
 * server.
 */
abstract class BaseMessageViewModel<Request, Response, PO> : PagedListViewModel<Request, Response, PO>() {

    /** The msg_type values this tab lists. */
    abstract val msgTypes: IntArray

    /** The row model of one message. */
    abstract fun toVO(po: MessagePO): Any

    private val service: ApiMessageService by lazy { ApiClient.getInstance().create(ApiMessageService::class.java) }
    private var page = 1

    /** Messages received so far of each type: the server pages by this offset (start). */
    private val received = HashMap<Int, Int>()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateObservable(param: Request?, total: Int, pageSize: Int): Observable<Response> {
        page = total
        if (total == 1) {
            received.clear()
        }
        val requests = msgTypes.map { service.getMsgList(it, 0, received[it] ?: 0) }
        // Several types are fetched together and listed as one page, newest first.
        return Observable.zip(requests) { resps ->
            val merged = BaseResp<ArrayList<MessagePO>>()
            merged.status = "0"
            merged.result = ArrayList()
            resps.forEachIndexed { i, r ->
                val resp = r as BaseResp<ArrayList<MessagePO>>
                val type = msgTypes[i]
                received[type] = (received[type] ?: 0) + (resp.result?.size ?: 0)
                if (resp.status != "0") {
                    merged.status = resp.status
                    merged.msg = resp.msg
                }
                resp.result?.let { merged.result!!.addAll(it) }
            }
            merged.result!!.sortByDescending { it.id }
            merged
        } as Observable<Response>
    }

    @Suppress("UNCHECKED_CAST")
    override fun doTransformInBackground(response: Response): PagingEntity<PO> {
        val list = (response as BaseResp<ArrayList<MessagePO>>).result ?: ArrayList()
        val rows = ArrayList<Any>()
        list.forEach { rows.add(toVO(it)) }
        if (rows.isEmpty() && page == 1) {
            rows.add(LegoItem.of(MessageEmptyViewHolder.ID, ""))
        }
        val next = if (list.isEmpty()) PagingEntity.END_PAGE else page + 1
        return PagingEntity.create(rows, next) as PagingEntity<PO>
    }
}
