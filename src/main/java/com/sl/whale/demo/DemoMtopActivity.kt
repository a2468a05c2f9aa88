/*
 * Fires one gateway request when the screen opens and replaces the placeholder text with the
 * success data or the error.
 */
package com.sl.whale.demo

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.ali.music.api.core.net.MtopCommonApi
import com.ali.music.api.core.net.MtopCompleteHandler
import com.ali.music.api.core.net.MtopErrorHandler
import com.ali.music.api.core.net.MtopSuccessHandler
import mtopsdk.mtop.domain.MethodEnum

/**
 * Demo: one gateway (Mtop) call through the app's api core; shows the answer or the error.
 */
class DemoMtopActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val result = TextView(this).apply { text = "请求中…" }
        setContentView(result)
        // Passes the API name, version "1.0", an empty JSON object as parameters, and GET. The
        // complete handler does nothing, so the text changes only in the success or error handler.
        MtopCommonApi("mtop.common.getTimestamp", "1.0", "{}", MethodEnum.GET).execute(
                MtopSuccessHandler<String> { data -> result.text = "成功: $data" },
                MtopErrorHandler { error -> result.text = "失败: $error" },
                MtopCompleteHandler { })
    }
}
