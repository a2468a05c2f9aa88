/*
 * Hosts a WebView as the screen content, loading the page given in the intent extras and titling
 * the bar from them.
 */
package com.sl.whale.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sl.whale.base.WhaleUiActivity

/**
 * The app's plain H5 page (expectopatronum://web?url=...&title=...): shows "url" in a WebView under
 * the action bar titled "title".
 */
class WebViewActivity : WhaleUiActivity() {

    var webView: WebView? = null

    override fun onContentViewInit(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(this)
        // With its own client set, links clicked in the page load inside this view instead of
        // being handed to another app.
        view.webViewClient = WebViewClient()
        view.settings.javaScriptEnabled = true
        webView = view
        return view
    }

    override fun onContentViewCreated(view: View?) {
        super.onContentViewCreated(view)
        // Without a url extra nothing is loaded and the view stays blank.
        intent.getStringExtra("url")?.let { webView?.loadUrl(it) }
    }

    override fun initActionBarTitle(): String {
        return intent.getStringExtra("title") ?: ""
    }

    override fun onDestroy() {
        // Destroyed before the base class tears the screen down, and only if the content view was
        // made.
        webView?.destroy()
        super.onDestroy()
    }
}
