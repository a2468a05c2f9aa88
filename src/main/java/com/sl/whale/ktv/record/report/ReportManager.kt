/*
 * Shows a bottom dialog of fixed report reasons for a piece of content and sends the chosen reason
 * to the report API. showReport builds the items, attaches a click listener that closes the
 * dialog, logs a tracking event and calls reportItem, then shows the dialog under the tag
 * "report". The request runs through RxApi tied to the caller's view model, and ReportSubscriber
 * turns the reply into a toast: a thank-you message for status "0", otherwise the server's msg.
 */
package com.sl.whale.ktv.record.report

import android.support.v4.app.FragmentActivity
import android.view.View
import com.sl.whale.api.ApiClient
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.ktv.record.report.model.WhaleReportItemModel
import com.sl.whale.ktv.record.report.repository.ApiReportService
import com.sl.whale.ktv.record.report.viewholder.WhaleReportItemViewHolder
import com.sl.whale.usertrack.UserTrackLogger as UserTracker
import com.sl.whale.user.util.DialogUtil
import com.sl.whale.api.BaseResp
import com.sl.whale.widget.CommonOnClickListener
import com.selvanix.music.common.service.business.rxapi.RxApi
import com.selvanix.music.ktx.core.BaseViewModel
import com.selvanix.music.uikit.lego.ILegoViewHolder
import com.selvanix.music.uikit.lego.OnLegoViewHolderListener
import com.selvanix.music.util.ToastUtil
import java.util.ArrayList

object ReportManager {

    fun showReport(activity: FragmentActivity, contentId: String, viewModel: BaseViewModel, pageName: String) {
        val whaleReportChooseDialog = WhaleReportChooseDialog.newInstance(ReportManager.getReportItems())
        whaleReportChooseDialog.setOnLegoViewHolderListener(ReportItemClickListener(whaleReportChooseDialog, pageName, contentId, viewModel))
        DialogUtil.showDialog(whaleReportChooseDialog, activity, "report", true)
    }

    /**
     * Pairs titles with ids by index, so the first title gets id 0, and gives every item except
     * the last a divider line. The two arrays must stay the same length, or indexing reportIds
     * throws.
     */
    fun getReportItems(): ArrayList<Any> {
        val arrayList = ArrayList<Any>()
        val reportItems = arrayOf(
            "作品有杂音",
            "录制作品伴奏与人声对不齐",
            "人声伴奏声音过小",
            "录制作品音质差",
            "音乐画面对不齐",
            "伴奏质量差",
            "歌词有误/有错别字",
            "伴奏与原声对不齐",
            "背景素材问题")
        val reportIds = arrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8)
        for (i in reportItems.indices) {
            val whaleReportItemModel = WhaleReportItemModel()
            whaleReportItemModel.showLine = i != reportItems.size - 1
            whaleReportItemModel.id = reportIds[i]
            whaleReportItemModel.title = reportItems[i]
            arrayList.add(whaleReportItemModel)
        }
        return arrayList
    }

    /**
     * Hooks each WhaleReportItemViewHolder as the adapter creates it; other holder types get no
     * click handling.
     */
    class ReportItemClickListener(val dialog: WhaleReportChooseDialog, val pageName: String, val contentId: String, val viewModel: BaseViewModel) : OnLegoViewHolderListener {
        override fun onCreate(viewHolder: ILegoViewHolder) {
            if (viewHolder is WhaleReportItemViewHolder) {
                viewHolder.setCommonClickListenr(object : CommonOnClickListener {
                    override fun onClick(view: View?, data: Any?) {
                        // Only a WhaleReportItemModel click acts: it closes the dialog, tracks the
                        // chosen topic id against contentId, then sends the request, so the
                        // resulting toast appears with no dialog open.
                        if (data is WhaleReportItemModel) {
                            dialog.dismiss()
                            UserTracker.track(pageName, "点击反馈", mapOf("song_id" to contentId, "topic_id" to data.id))
                            reportItem(data, contentId, viewModel)
                        }
                    }
                })
            }
        }
    }

    /**
     * Only the chosen id and contentId vary; 0, 3 and the empty string are the same for every
     * report.
     */
    fun reportItem(whaleReportItemModel: WhaleReportItemModel, contentId: String, viewModel: BaseViewModel) {
        RxApi.execute(viewModel,
                ApiClient.getInstance().create(ApiReportService::class.java).report(
                        0,
                        whaleReportItemModel.id, 3, contentId, ""),
                ReportSubscriber())
    }

    class ReportSubscriber : WhaleRxSubscriber<BaseResp<Boolean>>() {

        override fun success(resp: BaseResp<Boolean>?) {
            handleResponse(resp)
        }

        /**
         * Runs the base success handling first. A missing response or status counts as "-1", so
         * the toast shows mResponse?.msg, which is null when there is no response.
         */
        protected fun handleResponse(mResponse: BaseResp<Boolean>?) {
            super.success(mResponse)
            var s = mResponse?.status ?: "-1"
            if (s == "0") {
                ToastUtil.showToast("感谢您的反馈！")
            } else {
                ToastUtil.showToast(mResponse?.msg)
            }
        }

        /**
         * Every request error shows the same fixed toast; the throwable itself is not shown.
         */
        override fun onError(throwable: Throwable) {
            ToastUtil.showToast("出错了哦，尴尬 (\u3002\u00b7\u0301\ufe3f\u00b7\u0300\u3002)\uff5e")
        }
    }
}
