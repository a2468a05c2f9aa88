/*
 * Defines the message tab at pager position 0 on top of the shared base message fragment, backed
 * by a MessageCountViewModel. After each refresh it posts a MessageEvent carrying 0, and it
 * reports messagePage as its tracking name. Once the base fragment creates the list adapter, a
 * singleton holder listener gives every MessageViewHolder one shared click listener, which logs
 * taps on MessageVO items.
 */
package com.sl.whale.message.ui

import android.util.Pair
import android.view.View
import com.sl.whale.api.BaseResp
import com.sl.whale.message.event.MessageEvent
import com.sl.whale.message.model.MessagePO
import com.sl.whale.message.model.MessageVO
import com.sl.whale.message.viewmodel.BaseMessageViewModel
import com.sl.whale.message.viewmodel.MessageCountViewModel
import com.sl.whale.user.util.UserManager
import com.sl.whale.usertrack.IWhalePageNameHolder
import com.sl.whale.usertrack.UserTrackLogger
import com.sl.whale.usertrack.pages.PageTrackInfo
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.common.service.paging.PagedListAdapter
import com.selvanix.music.eventcenter.EventBus2
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import java.util.ArrayList

class WhaleMessageFragment : WhaleBaseMessageFragment<String, BaseResp<ArrayList<MessagePO>>, Any>(), IWhalePageNameHolder {

    /**
     * Returns a fresh instance on every call.
     */
    override fun getViewModel(): BaseMessageViewModel<String, BaseResp<ArrayList<MessagePO>>, Any> {
        return MessageCountViewModel()
    }

    override fun onRefresh() {
        super.onRefresh()
        // The 0 equals this fragment's index in MessagePagerAdapter, and it is posted after the
        // base refresh runs.
        EventBus2.getInstance().post(MessageEvent(0))
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        super.onPagedListAdapterCreated(adapter)
        adapter.setOnLegoViewHolderListener(MessageHolderListener)
    }

    override fun getPageName(): Pair<String, String> {
        return PageTrackInfo.messagePage
    }

    /**
     * Neither object holds state, so one instance safely serves every holder and every fragment
     * instance.
     */
    private object MessageHolderListener : OnLegoViewHolderListener {
        override fun onCreate(holder: ILegoViewHolder) {
            if (holder is MessageViewHolder) {
                holder.setConmonClickListener(MessageItemClickListener)
            }
        }

        private object MessageItemClickListener : CommonOnClickListener {
            override fun onClick(view: View?, any: Any?) {
                // Any other payload type is ignored. The event records the item's sortOrder as
                // msg_id along with the current user's id.
                if (any is MessageVO) {
                    UserTrackLogger.trackEvent(
                            "\u6d88\u606f\u9875",
                            "\u70b9\u51fb\u6d88\u606f",
                            mapOf(
                                    "msg_id" to any.sortOrder,
                                    "user_id" to UserManager.instance.getUserId()))
                }
            }
        }
    }
}
