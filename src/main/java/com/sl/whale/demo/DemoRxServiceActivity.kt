/*
 * Builds the work feed service from the shared ApiClient and runs one feed request through RxApi
 * once the content view is created. The result or the failure is written into a single text view.
 */
package com.sl.whale.demo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sl.whale.api.ApiClient
import com.sl.whale.api.BaseResp
import com.sl.whale.api.WhaleRxSubscriber
import com.sl.whale.base.WhaleUiActivity
import com.sl.whale.work.model.resp.UserWorkResp
import com.sl.whale.work.repository.ApiWorkFeedService
import com.selvanix.music.common.service.business.rxapi.RxApi

/**
 * Demo: one call of an Rx API service (the work feed) through ApiClient and RxApi; shows the status
 * and how many works came back.
 */
class DemoRxServiceActivity : WhaleUiActivity() {
    /**
     * lateinit: it must be set in onContentViewInit before any callback reads it.
     */
    private lateinit var result: TextView

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        result = TextView(this).apply { text = "请求中…" }
        return result
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        val service = ApiClient.getInstance().create(ApiWorkFeedService::class.java)
        // loadWorkFeed(0, 5) is passed as given; the subscriber's super calls keep the base
        // subscriber's own handling.
        RxApi.execute(this, service.loadWorkFeed(0, 5), object : WhaleRxSubscriber<BaseResp<ArrayList<UserWorkResp>>>() {
            override fun success(t: BaseResp<ArrayList<UserWorkResp>>?) {
                super.success(t)
                // A null response shows status null and 0 works, since the size falls back to 0.
                result.text = "status ${t?.status}: ${t?.result?.size ?: 0} 个作品"
            }

            override fun onError(throwable: Throwable) {
                super.onError(throwable)
                result.text = "失败: $throwable"
            }
        })
    }
}
