/*
 * Activity that shows a web page in a fragment backed by the system WebView. onCreate takes the
 * URL from a deep link's query parameter or, for in-app launches, from the URL_KEY extra, and
 * copies it under the fragment's URL argument. It then adds the fragment, edits the user agent and
 * flushes the transaction. Every finished page and every menu refresh also pass the web view to
 * WVTweakWebCoreHandler.tweakWebCoredump.
 */
package com.sl.whale.windvane;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.webview.WVTweakWebCoreHandler;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebViewClient;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.sl.wh2599ale.R;
import com.selvanix.music.util.ToastUtil;

/**
 * 使用Fragment模式加载WebView,适用于系统自带的webview
 *
 */
public class WVFragmentWebViewActivity extends FragmentActivity {

    /**
     * Extra name used by in-app launches; its value is copied to the fragment's own URL argument.
     */
    public static String URL_KEY = "webURL";

    private WVWebViewFragment webViewFragment = null;
    FragmentManager fragmentManager = null;
    FragmentTransaction transaction = null;

    @Override
    @TargetApi(11)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wind_vane_fragment_container);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        Uri uri = intent.getData();
        // A deep link without extras still needs a bundle to carry the URL argument.
        if (bundle == null && uri != null) {
            bundle = new Bundle();
        }

        // With neither extras nor data, no fragment is created and webViewFragment stays null; the
        // back and result handlers check for that.
        if (bundle == null) {
            ToastUtil.showToast("bundle is null");
        } else {
            // deeplink 使用
            if (uri != null) {
                // The query parameter has the same name as the fragment argument; if it is absent,
                // null is stored.
                String url = uri.getQueryParameter(WVWebViewFragment.URL);
                bundle.putString(WVWebViewFragment.URL, url);
            } else {
                // 内部跳转
                String url = bundle.getString(URL_KEY);
                bundle.putString(WVWebViewFragment.URL, url);
            }


            // 创建fragment
            fragmentManager = getSupportFragmentManager();
            transaction = fragmentManager.beginTransaction();

            // 如需使用普通的webview，使用此初始化fragment
            webViewFragment = new WVWebViewFragment(this);
            // 如果要在页面加载阶段做一些hook取代页面请求的，继承WVWebViewClient，定义一个匿名类，覆盖
            webViewFragment.setWebViewClient(new WVWebViewClient(this) {

                private boolean loaded = false;

                @Override
                public boolean shouldOverrideUrlLoading(android.webkit.WebView webview,
                                                        java.lang.String s) {

                    return super.shouldOverrideUrlLoading(webview, s);
                }


                @Override
                public void onPageFinished(android.webkit.WebView webview, java.lang.String s) {
                    super.onPageFinished(webview, s);
                    Log.e("wvdebug", "onPageFinished" + s);
                    // After each finished page and the base handling, the web view goes to
                    // tweakWebCoredump.
                    WVTweakWebCoreHandler.tweakWebCoredump(webview);
                }


                @Override
                public void onPageStarted(android.webkit.WebView webview, java.lang.String s,
                                          android.graphics.Bitmap bitmap) {
                    Log.e("wvdebug", "onPageStarted" + s);
                    super.onPageStarted(webview, s, bitmap);
                }
            });
            // 如果需要对webview 标题和进度条等做自定义，继承WVWebChromeClient
            webViewFragment.setWebchormeClient(new WVWebChromeClient(WVFragmentWebViewActivity.this) {

                @Override
                public void onProgressChanged(android.webkit.WebView webview, int i) {
                    super.onProgressChanged(webview, i);
                }
            });

            // Arguments are attached before the fragment is added.
            webViewFragment.setArguments(bundle);
            // 添加fragment到actvity
            transaction.add(R.id.browser_fragment_layout, webViewFragment);
            transaction.commit();

            WebView webView = webViewFragment.getWebView();
            // 修改 userAgent
            String uaString = webView.getSettings().getUserAgentString();
            // Only this one token is rewritten; every occurrence of it changes, and an absent
            // token leaves the string as it is.
            uaString = uaString.replace("AliApp", "WhaleApp");
            webView.getSettings().setUserAgentString(uaString);

            // Runs the committed add now rather than on a later main-loop pass.
            fragmentManager.executePendingTransactions();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // When the fragment does not handle the back press, the activity finishes; with no
        // fragment, the back key does nothing here.
        if (webViewFragment != null && !webViewFragment.onBackPressed()) {
            finish();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuItem item = menu.add("刷新").setIcon(R.drawable.tb_icon_actionbar_refresh_48);
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The refresh item passes the web view to tweakWebCoredump first, then reloads the
                // page if the web view exists.
                WVTweakWebCoreHandler.tweakWebCoredump(webViewFragment.getWebView());
                if (webViewFragment.getWebView() != null) {
                    webViewFragment.getWebView().reload();

                }
                return true;
            }
        });


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (webViewFragment != null) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


}
