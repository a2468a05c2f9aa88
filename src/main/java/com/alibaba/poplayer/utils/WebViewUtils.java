/*
 * Sets up, configures and tears down PopLayer's web views for two WindVane view kinds, WVWebView
 * and WVUCWebView; setupWebClients, configureWebView and destroyWebView ignore any other
 * IWVWebView type. setupWebClients is called from PopLayerHooks when a view is built. It finds the
 * chrome and web clients already held in the view's fields with PopLayerHooks.findValueByType and
 * installs proxy clients that wrap them. The WVWebView chrome client and the UC web client instead
 * fall back to a logging client when none is found. configureWebView enables JavaScript, registers
 * the PopLayer bridge objects and sets an error view.
 */
package com.alibaba.poplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;
import com.uc.webview.export.WebView;

import java.util.HashSet;
import java.util.Set;

public class WebViewUtils {

    static void setupWebClients(final IWVWebView webView, final Activity activity) throws Exception {
        if (webView instanceof WVWebView) {
            // chrome
            WVWebView wvWebView = (WVWebView) webView;
            Class<WebChromeClient> chromeClass = WebChromeClient.class;
            Set<Class<?>> collectedClz = new HashSet<>();
            // The search starts at the view object and follows its fields; the cast below expects
            // the first WebChromeClient found to be a WVWebChromeClient.
            Object value0 = PopLayerHooks.findValueByType(chromeClass, webView, collectedClz);
            WebChromeClient client0 = null != value0 ? new WVProxyClients.ProxyChromeClient(activity, (WVWebChromeClient) value0) //
                : new WVWebChromeClient(activity) {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    DebugLogger.log(ConsoleLogger.formatConsoleMessage(consoleMessage), new Object[0]);
                    return super.onConsoleMessage(consoleMessage);
                }
            };
            wvWebView.setWebChromeClient(client0);
            // findValueByType skips field types already in the set, so it is cleared before the
            // second search; otherwise types walked while seeking the chrome client would be
            // passed over.
            collectedClz.clear();
            // webview
            Class<WebViewClient> webClass = WebViewClient.class;
            Object value1 = PopLayerHooks.findValueByType(webClass, webView, collectedClz);
            WebViewClient client1 = new WVProxyClients.ProxyWebViewClient(activity, (WVWebViewClient) value1);
            wvWebView.setWebViewClient(client1);


        } else if (webView instanceof WVUCWebView) {

            // chrome
            WVUCWebView wvUCWebView = (WVUCWebView) webView;
            Class<com.uc.webview.export.WebChromeClient> chromClzz = com.uc.webview.export.WebChromeClient.class;
            Set<Class<?>> collectClz = new HashSet<>();
            Object value0 = PopLayerHooks.findValueByType(chromClzz, webView, collectClz);
            com.uc.webview.export.WebChromeClient client0 = new UCProxyClients.ProxyChromeClient(activity,
                    (WVUCWebChromeClient) value0);
            wvUCWebView.setWebChromeClient(client0);
            // Cleared for the same reason as in the branch above.
            collectClz.clear();

            // webview
            Class<com.uc.webview.export.WebViewClient> webClzz = com.uc.webview.export.WebViewClient.class;
            Object value1 = PopLayerHooks.findValueByType(webClzz, webView, collectClz);
            com.uc.webview.export.WebViewClient client1 = null != value1 ?
                    new UCProxyClients.ProxyWebViewClient(activity, (WVUCWebViewClient) value1) : new WVUCWebViewClient(activity) {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    DebugLogger.log("$ProxyWebClient.override.url{%s}", url);
                    return super.shouldOverrideUrlLoading(view, url);
                }
            };
            wvUCWebView.setWebViewClient(client1);

        }
    }

    /**
     * 这里需要配置 webview
     *
     * @param context
     * @param webView
     * @param popLayer
     */
    public static void configureWebView(Context context, IWVWebView webView, final PenetrateWebViewContainer popLayer) {
        // Both branches do the same setup for the two view kinds, differing only in the background
        // value passed: JavaScript on, password saving off, the WVPopLayer and WVUIToast JS
        // objects bound to the given container, and a new plain View as the error view.
        if (webView instanceof WVWebView) {

            WVWebView wvWebView = (WVWebView) webView;
            wvWebView.setBackgroundColor(1);
            WebSettings settings = wvWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSavePassword(false);
            wvWebView.addJsObject("WVPopLayer", new PopLayer.PopLayerWVPlugin(popLayer));
            wvWebView.addJsObject("WVUIToast", new PopLayer.UIToastWVPlugin(popLayer));
            View transparentView = new View(context);
            transparentView.setBackgroundColor(1);
            wvWebView.getWvUIModel().setErrorView(transparentView);

        } else if (webView instanceof WVUCWebView) {

            WVUCWebView wvUCWebView = (WVUCWebView) webView;
            wvUCWebView.setBackgroundColor(0);
            com.uc.webview.export.WebSettings settings = wvUCWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setSavePassword(false);
            wvUCWebView.addJsObject("WVPopLayer", new PopLayer.PopLayerWVPlugin(popLayer));
            wvUCWebView.addJsObject("WVUIToast", new PopLayer.UIToastWVPlugin(popLayer));
            View transparentView = new View(context);
            transparentView.setBackgroundColor(1);
            wvUCWebView.getWvUIModel().setErrorView(transparentView);

        }
    }

    /**
     * Views of any other type are left alone.
     */
    public static void destroyWebView(IWVWebView wvWebView) {
        if (wvWebView instanceof WVWebView) {
            ((WVWebView) wvWebView).destroy();
        } else if (wvWebView instanceof WVUCWebView) {
            ((WVUCWebView) wvWebView).destroy();
        }
    }

    /**
     * Casts to View, so the web view must also be an Android View or a ClassCastException is
     * thrown.
     */
    public static void setLayerType2(IWVWebView wvWebView, int layerType, Paint paint) {
        ((View)wvWebView).setLayerType(layerType, paint);
    }
}
