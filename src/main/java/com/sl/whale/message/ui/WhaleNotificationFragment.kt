/*
 * Defines the notification tab at pager position 2, reusing the shared base message fragment with
 * a NotificationViewModel. After each refresh it posts MessageEvent(2), and it reports
 * messageNoticePage as its tracking name. When the base fragment creates the list adapter, a
 * singleton holder listener gives every NotificationViewHolder one shared click listener, which
 * logs taps on NotificationVO items.
 */
package com.sl.whale.message.ui

import android.util.Pair
import android.view.View
import com.sl.whale.api.BaseResp
import com.sl.whale.message.event.MessageEvent
import com.sl.whale.message.model.MessagePO
import com.sl.whale.message.model.NotificationVO
import com.sl.whale.message.viewmodel.BaseMessageViewModel
import com.sl.whale.message.viewmodel.NotificationViewModel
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

class WhaleNotificationFragment : WhaleBaseMessageFragment<String, BaseResp<ArrayList<MessagePO>>, Any>(), IWhalePageNameHolder {

    override fun getViewModel(): BaseMessageViewModel<String, BaseResp<ArrayList<MessagePO>>, Any> {
        return NotificationViewModel()
    }

    override fun onRefresh() {
        super.onRefresh()
        // The 2 equals this fragment's index in MessagePagerAdapter, and posting follows the base
        // class refresh.
        EventBus2.getInstance().post(MessageEvent(2))
    }

    override fun onPagedListAdapterCreated(adapter: PagedListAdapter) {
        super.onPagedListAdapterCreated(adapter)
        adapter.setOnLegoViewHolderListener(NotificationHolderListener)
    }

    override fun getPageName(): Pair<String, String> {
        return PageTrackInfo.messageNoticePage
    }

    private object NotificationHolderListener : OnLegoViewHolderListener {
        /**
         * Holders of any other type get no click listener from here.
         */
        override fun onCreate(holder: ILegoViewHolder) {
            if (holder is NotificationViewHolder) {
                holder.setConmonClickListener(NotificationItemClickListener)
            }
        }

        private object NotificationItemClickListener : CommonOnClickListener {
            override fun onClick(view: View?, any: Any?) {
                if (any is NotificationVO) {
                    // The category and action strings, and the msg_id and user_id keys, are the
                    // same as in WhaleMessageFragment. Clicks from both tabs are therefore logged
                    // under one event, and only the payload type differs.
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
