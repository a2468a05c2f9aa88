/*
 * Web view that configures the embedded engine once at construction, then loads a page described
 * by a WebViewLaunchParam through prepare followed by start. Every navigation passes an
 * intercepter that routes special schemes to the app, the bridge or external handlers. For http(s)
 * URLs that are neither trusted nor third-party, it asks the user with a dialog before loading.
 * Shared flags record whether the first load is in progress and whether that dialog was already
 * accepted. While attached to a window the view listens on the event bus, reloading on login or
 * logout and relaying global events to the page.
 */
package com.selvanix.music.common.service.business.hybrid;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.export.extension.UCSettings;
import com.selvanix.core.network.config.MobileProxyConfig;
import com.selvanix.core.network.config.ProxyConfig;
import com.selvanix.amshell.AMShellClient;
import com.selvanix.music.analytics.UnicomTrack;
import com.selvanix.music.common.service.business.bridge.BusinessBridge;
import com.selvanix.music.common.service.business.hybrid.business.XMWebBusinessCallback;
import com.selvanix.music.common.service.business.hybrid.common.WebViewExtraData;
import com.selvanix.music.common.service.business.hybrid.common.WebViewXiamiJsInterface;
import com.selvanix.music.common.service.business.hybrid.util.HybridUtil;
import com.selvanix.music.common.service.business.web.WebUtil;
import com.selvanix.music.common.service.event.common.LoginEvent;
import com.selvanix.music.common.service.event.common.WXGlobalEvent;
import com.selvanix.music.eventcenter.EventBus2;
import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.skin.util.SkinColorUtils;
import com.selvanix.music.uibase.manager.AppManager;
import com.selvanix.music.uibase.manager.ActivityFinisher;
import com.selvanix.music.uikit.choicedialogxm.ChoiceDialog;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.logtrack.LogTrack;
import com.selvanix.music.web.amhybrid.event.AmHybridEventCenter;
import com.selvanix.music.web.callback.WebViewDefaultCallback;
import com.selvanix.music.web.core.IXMWebView;
import com.selvanix.music.web.core.WebManager;
import com.selvanix.music.web.core.WebViewConfig;
import com.selvanix.music.web.core.WebViewCore;
import com.selvanix.music.web.extra.UrlIntercepter;
import com.selvanix.music.web.extra.UrlOrigin;
import com.selvanix.music.web.util.WebLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Set;

public class CommonWebView extends WebViewCore {
    /**
     * Optional; coreOnScrollChanged forwards scroll changes to it.
     */
    private OnScrollListener mOnScrollListener;
    /**
     * Receives title updates, a skin update per intercepted URL and close requests; every use
     * checks it for null, so the view works without it.
     */
    private XMWebBusinessCallback mXMWebBusinessCallback;
    private WebViewXiamiJsInterface mXiamiJsInterface;
    /**
     * Makes prepare take effect only once.
     */
    private boolean mHasPrepared = false;
    /**
     * Once true it stays true, so the URL confirmation dialog is never shown again for this view;
     * it is set by accepting the dialog, or by prepare when the launch param ignores the
     * first-load detect.
     */
    private boolean mHasUrlDetectConfirm = false;
    private boolean mCanScroll = true;
    private boolean mAutoRefresh = true;
    /**
     * Three states: null before any load, true from the first actionLoad until the second, and
     * false from the second actionLoad on.
     */
    private Boolean mFirstLoadUrl;
    /**
     * Holds the most recent confirmation dialog; a new one replaces it.
     */
    private ChoiceDialog mUrlDetectDialog;
    /**
     * Kept only when the mobile proxy config says a proxy is needed, otherwise null.
     */
    private ProxyConfig mProxyConfig;
    /**
     * Set by prepare; start and the intercepter read it, so it is null until prepare runs.
     */
    public WebViewLaunchParam mWebViewLaunchParam;

    public CommonWebView(Context context) {
        super(context);
        // Every constructor ends in initInternal, so the settings and the intercepter are in place
        // before any load.
        initInternal();
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInternal();
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initInternal();
    }

    /**
     * Runs the base scroll handling first, then reports the same offsets to the listener if one is
     * set.
     */
    public void coreOnScrollChanged(int l, int top, int oldl, int oldt) {
        super.onScrollChanged(l, top, oldl, oldt);
        WebLog.log("CommonWebView onScrollChanged = (l,t,ol,ot) = " + l + "," + top + "," + oldl + "," + oldt);

        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, top, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With scrolling disabled only drags are swallowed; taps and other actions still reach the
        // page.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && !mCanScroll) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registering only while attached means the subscribe handlers fire only for an attached
        // view, and unregistering on detach keeps the bus from holding a removed view.
        EventBus2.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus2.getInstance().unregister(this);
    }

    private void initInternal() {
        UCSettings.setPageCacheCapacity(1);
        UCExtension ucExtension = getUCExtension();
        if (ucExtension != null) {
            UCSettings ucSettings = ucExtension.getUCSettings();
            ucSettings.setEnableFastScroller(false);
        }

        WebSettings webSettings = getSettings();
        String oldUserAgent = webSettings.getUserAgentString();
        // The app's suffix is appended to the engine's default agent rather than replacing it.
        webSettings.setUserAgentString(oldUserAgent + HybridUtil.getWebViewUserAgent());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // compatibility mode: block insecure active content such as scripts
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setWillNotCacheDrawing(false);

        // The config ties page callbacks and URL interception to this view; updateConfig applies
        // it once setup is done.
        WebViewConfig webViewConfig = new WebViewConfig();
        webViewConfig.mNeedCookies = true;
        webViewConfig.mWebViewCallback = new WebViewDefaultCallback() {
            public void onPageClose(IXMWebView webView) {
                // A close request from the page goes to the business callback via actionClose.
                actionClose();
            }

            public void onPageBack(IXMWebView webView) {
                WebLog.log(" onPageBack url = " + webView.getUrl());
            }

            public void onUpdateTitle(IXMWebView webView, String title) {
                if(mXMWebBusinessCallback != null) {
                    mXMWebBusinessCallback.onUpdateTitle(title);
                }
            }

            @Override
            public void onPageFinished(IXMWebView webView) {}

            @NonNull
            public String getThemeColorsJsonObject() {
                return SkinColorUtils.buildColorConfig();
            }
        };
        webViewConfig.mUrlIntercepter = new UrlIntercepter() {
            // ret starts true, and only the ignore-detect and default branches set it to false; a
            // null or blank URL therefore also returns true with no other action.
            public boolean onIntercept(WebViewCore webView, final String url, final UrlOrigin origin) {
                boolean ret = true;
                WebLog.log("CommonWebView onIntercept url = " + url);
                if (url == null || url.trim().equals("")) {
                    WebLog.log("CommonWebView onIntercept (url无效)");
                } else {
                    Uri uri = Uri.parse(url);
                    if (mXMWebBusinessCallback != null) {
                        // The skin is updated for every non-blank URL before the branches run,
                        // even for URLs that a later branch handles elsewhere.
                        mXMWebBusinessCallback.updateSkin(url);
                    }
                    // Branch order matters: fixed schemes first, then the bridge's extra URL
                    // handler, then app routes, and only after those the trust check.
                    if (url.startsWith("intent://download")) {
                        WebLog.log("CommonWebView onIntercept (download)");
                    } else if (url.startsWith("intent://platformapi")) {
                        WebLog.log("CommonWebView onIntercept (platformapi)");
                    } else if (url.startsWith("mailto:")) {
                        Navigator.openExternal(ContextHolder.getAppContext(), url);
                        WebLog.log("CommonWebView onIntercept (mailto)");
                    } else if (url.startsWith("xiami://apiJs")) {
                        BusinessBridge.getHybridBridge().handleXiamiApiJs(CommonWebView.this, uri);
                        WebLog.log("CommonWebView onIntercept (apiJs)");
                    } else if (BusinessBridge.getHybridBridge().handleXiamiExtraUrl(CommonWebView.this, uri)) {
                        WebLog.log("CommonWebView onIntercept (extraUrl)");
                    } else if (!url.startsWith("http") && !url.startsWith("https") && AMShellClient.getInstance().canHandle(url)) {
                        Navigator.from(url).build().navigate();
                        WebLog.log("CommonWebView onIntercept (navSuccess)");
                    } else if (mWebViewLaunchParam != null
                            && mWebViewLaunchParam.mIgnoreFirstLoadUrlDetect
                            && mFirstLoadUrl
                            && origin == UrlOrigin.LOAD_URL) {
                        // Reached only during the first actionLoad and only with an origin of
                        // LOAD_URL, so later navigations still go through the trust check.
                        WebLog.log("CommonWebView onIntercept (ignoreDetect)");
                        ret = false;
                    } else {
                        // Example: an https URL on neither the trusted nor the third-party list,
                        // before any confirmation, shows the dialog and returns true; the same URL
                        // after confirmation, or any trusted one, returns false.
                        if ((url.startsWith("http:") || url.startsWith("https:"))
                                && !mHasUrlDetectConfirm) {
                            boolean isTrustedUrl = WebManager.isDomainTrustedUrl(url);
                            boolean isThirdParty = WebManager.isDomainThirdPartyUrl(url);
                            WebLog.log("CommonWebView onIntercept isDomainTrustedUrl,isDomainThirdPartyUrl = " + isTrustedUrl + "," + isThirdParty);
                            if (!isTrustedUrl && !isThirdParty) {
                                mUrlDetectDialog = WebUtil.generateUrlInterceptDialog(url, new ChoiceDialog.DialogStyleCoupleCallback() {
                                    @Override
                                    public boolean onPositiveButtonClick() {
                                        // The flag is set before loadUrl, so when this URL
                                        // re-enters the intercepter it takes the default branch
                                        // instead of opening the dialog again.
                                        mHasUrlDetectConfirm = true;
                                        loadUrl(url);
                                        WebLog.log("CommonWebView onIntercept (onPositiveButtonClick)");
                                        return false;
                                    }

                                    @Override
                                    public boolean onNegativeButtonClick() {
                                        // The view closes only when the rejected URL was the first
                                        // page loaded through loadUrl; rejecting a later link
                                        // leaves the view open.
                                        if (origin == UrlOrigin.LOAD_URL && (mFirstLoadUrl != null && mFirstLoadUrl)) {
                                            actionClose();
                                        }
                                        WebLog.log("CommonWebView onIntercept (onNegativeButtonClick)");
                                        return false;
                                    }
                                });
                                ActivityFinisher.showDialog(AppManager.getInstance().getCurrentActivity(), mUrlDetectDialog);
                                ret = true;
                                WebLog.log("CommonWebView onIntercept (showDetect)");
                            } else {
                                WebLog.log("CommonWebView onIntercept (default)");
                                ret = false;
                            }
                        } else {
                            WebLog.log("CommonWebView onIntercept (default)");
                            ret = false;
                        }

                    }
                }

                return ret;
            }
        };
        updateConfig(webViewConfig);

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // Downloads are handed to an external handler with only the URL; the other
                // parameters are ignored.
                Navigator.openExternal(ContextHolder.getAppContext(), s);
            }
        });
    }

    public void prepare(WebViewLaunchParam webViewLaunchParam) {
        // Later calls do nothing, so the URL is filtered and extended exactly once.
        if (!mHasPrepared) {
            mHasPrepared = true;

            mWebViewLaunchParam = webViewLaunchParam;
            try {
                // Filtering runs before appendParam, so the added query parameters land on the
                // filtered URL.
                mWebViewLaunchParam.mUrl = BusinessBridge.getHybridBridge().filterUrl(mWebViewLaunchParam.mUrl);
                mWebViewLaunchParam.mUrl = appendParam();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            if (mWebViewLaunchParam != null && mWebViewLaunchParam.mIgnoreFirstLoadUrlDetect) {
                // Pre-confirms the URL check, so the dialog is never shown for this view.
                mHasUrlDetectConfirm = true;
            }

            // The net-cost event is tracked with the proxy values before the config is dropped for
            // not needing a proxy.
            mProxyConfig = new MobileProxyConfig();
            UnicomTrack.trackNetCostEvent("Webview", mWebViewLaunchParam.mUrl, mProxyConfig.getHost(), mProxyConfig.getPort(), mProxyConfig.isProxyNeeded(), "");
            if (!mProxyConfig.isProxyNeeded()) {
                mProxyConfig = null;
            }
        }
    }

    public void start() {
        // Requires prepare first, because mWebViewLaunchParam is null until then.
        actionLoad(mWebViewLaunchParam.mUrl);
    }

    @Override
    public boolean actionLoad(String url) {
        // Cookies are set before every load, and the URL actually loaded is the one
        // setAuthorization returns.
        BusinessBridge.getHybridBridge().setCookies();
        String addAuthorizationUrl = BusinessBridge.getHybridBridge().setAuthorization(url);

        // First call: null becomes true; second call: true becomes false; after that it stays
        // false.
        if (mFirstLoadUrl == null) {
            mFirstLoadUrl = true;
        } else if (mFirstLoadUrl) {
            mFirstLoadUrl = false;
        }

        return super.actionLoad(addAuthorizationUrl);
    }

    @Override
    public void actionReload() {
        // Cookies are refreshed first, so a reload after login or logout sends the current ones.
        BusinessBridge.getHybridBridge().setCookies();
        super.actionReload();
    }

    /**
     * Only asks the business callback to close; with no callback set, nothing happens.
     */
    public void actionClose() {
        if (mXMWebBusinessCallback != null) {
            mXMWebBusinessCallback.closeWebView();
        }
    }

    public void setCanScroll(boolean mCanScroll) {
        this.mCanScroll = mCanScroll;
    }

    public void setXMWebBusinessCallback(XMWebBusinessCallback mXMWebBusinessCallback) {
        this.mXMWebBusinessCallback = mXMWebBusinessCallback;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setXiamiJsInterface(WebViewXiamiJsInterface xiamiJsInterface) {
        mXiamiJsInterface = xiamiJsInterface;
        if (mXiamiJsInterface != null) {
            // Page scripts reach the interface under the name XMJsBridge; passing null clears the
            // field but does not remove an interface added earlier.
            addJavascriptInterface(mXiamiJsInterface,"XMJsBridge");
        }
    }

    public void setAutoRefresh(boolean autoRefresh) {
        mAutoRefresh = autoRefresh;
    }

    public XMWebBusinessCallback getXMWebBusinessCallback() {
        return mXMWebBusinessCallback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // Only login and logout trigger a reload, and only while auto refresh is on, which is the
        // default.
        if (event != null && (event.mLoginState == LoginEvent.LoginState.LOGIN
                || event.mLoginState == LoginEvent.LoginState.LOGOUT)
                && mAutoRefresh) {
            actionReload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXGlobalEvent event) {
        if (event != null) {
            String eventName = event.mEventName;
            String data = event.generateJsonString();
            LogTrack.infoAlt("webview onEventMainThread WXGlobalEvent = " + data);
            // When the bridge has subscribers for the name, only the extra info JSON is sent, and
            // nothing at all when it is null; otherwise the full generated JSON is posted to the
            // page.
            if (AmHybridEventCenter.getInstance().hasEventBridgeSubscribe(eventName)) {
                if (event.mExtraInfoJsonObject != null) {
                    String extraDataStr = event.mExtraInfoJsonObject.toJSONString();
                    AmHybridEventCenter.getInstance().fireEventToSpecifyWebView(eventName, CommonWebView.this, extraDataStr);
                }
            } else {
                WebManager.postEventToSpecifyH5(CommonWebView.this, eventName, data);
            }
        }
    }

    private String appendParam() {
        // Builds on the URL already held in the launch param; a null Bundle counts as no extra
        // parameters.
        Uri.Builder builder = Uri.parse(mWebViewLaunchParam.mUrl).buildUpon();
        Bundle queryParams = mWebViewLaunchParam.mQueryParams;
        if (queryParams == null) {
            queryParams = new Bundle();
        }

        Set<String> keys = queryParams.keySet();
        for (String key : keys) {
            // Values are read with getString, so each parameter is expected to hold a string.
            builder.appendQueryParameter(key, queryParams.getString(key));
        }
        // Only set fields go into the extra data: a good id above zero, a non-null source and
        // purpose, and a non-empty quality.
        WebViewExtraData webViewExtraData = new WebViewExtraData();
        if (mWebViewLaunchParam.mGoodId > 0L) {
            webViewExtraData.setGoodID(mWebViewLaunchParam.mGoodId);
        }
        if (mWebViewLaunchParam.mSource != null) {
            webViewExtraData.setSource(mWebViewLaunchParam.mSource);
        }
        if (mWebViewLaunchParam.mPurpose != null) {
            webViewExtraData.setPurpose(mWebViewLaunchParam.mPurpose);
        }
        if (!TextUtils.isEmpty(mWebViewLaunchParam.mQuality)) {
            webViewExtraData.setQuality(mWebViewLaunchParam.mQuality);
        }
        // tagInfo is always added, even when no extra field was set; example: a URL without a
        // query plus a Bundle mapping a to 1 yields ?a=1&tagInfo= followed by the JSON.
        builder.appendQueryParameter("tagInfo", JSON.toJSONString(webViewExtraData));

        return builder.toString();
    }
}
