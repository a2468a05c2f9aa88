/*
 * Full-screen activity that shows a web page in a UC-based web view fragment. onCreate takes the
 * URL from a deep link's query parameter or, for in-app launches, from the URL_KEY extra. It
 * stores the URL under the fragment's URL argument, adds the fragment, runs the transaction at
 * once and then edits the user agent. Back presses go to the fragment first, activity results are
 * forwarded to it, and a menu item reloads the page.
 */
package com.sl.whale.windvane;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.taobao.windvane.extra.uc.WVUCWebViewFragment;
import android.taobao.windvane.packageapp.zipapp.utils.ZipAppUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sl.wh2599ale.R;
import com.uc.webview.export.internal.utility.Log;
import com.selvanix.music.navigator.Navigator;
import com.selvanix.music.util.ToastUtil;

/**
 * 使用Fragment模式加载WebView
 *
 */
public class WVFragmentUCWebViewActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Extra name used by in-app launches; its value is copied to the fragment's own URL argument.
     */
    public static String URL_KEY = "webURL";

    private WVUCWebViewFragment webViewFragment = null;
    private ImageView backButton;
    @Override
    @TargetApi(11)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.wind_vane_fragment_container);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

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
                String url = uri.getQueryParameter(WVUCWebViewFragment.URL);
                bundle.putString(WVUCWebViewFragment.URL, url);
            } else {
                // 内部跳转
                String url = bundle.getString(URL_KEY);
                bundle.putString(WVUCWebViewFragment.URL, url);
            }


            // 创建fragment
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // 如需使用ucwebview，使用此初始化fragment
            webViewFragment = new WVUCWebViewFragment();
            // 如果要在页面加载阶段做一些hook取代页面请求的，继承WVUCWebViewClient，定义一个匿名类，覆盖
            webViewFragment.setWebViewClient(new WVUCWebViewClient(this) {

                private boolean loaded = false;
                @Override
                public boolean shouldOverrideUrlLoading(com.uc.webview.export.WebView view, java.lang.String url) {
                    // URLs starting with expectopatronum go to Navigator, and its result becomes
                    // the override decision; all other URLs follow the base client.
                    if(url.startsWith("expectopatronum"))
                        return Navigator.from(url).navigate();
                    else
                        return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public void onPageStarted(com.uc.webview.export.WebView webview,
                                          java.lang.String s, android.graphics.Bitmap bitmap) {
                    super.onPageStarted(webview, s, bitmap);
                }

                @Override
                public void onPageFinished(com.uc.webview.export.WebView view, java.lang.String url) {

                    super.onPageFinished(view, url);
                }


            });
            // 如果需要对webview 标题和进度条等做自定义，继承WVUCWebChromeClient
            webViewFragment.setWebchormeClient(new WVUCWebChromeClient(WVFragmentUCWebViewActivity.this) {

                @Override
                public void onProgressChanged(com.uc.webview.export.WebView view, int progress)
                {
                    super.onProgressChanged(view, progress);
                }


            });

            // Arguments are attached before the fragment is added.
            webViewFragment.setArguments(bundle);
            // 添加fragment到actvity
            ft.add(R.id.browser_fragment_layout, webViewFragment);
            ft.commit();
            // Runs the commit now rather than on a later main-loop pass, so the fragment is
            // attached before its web view is read below.
            fm.executePendingTransactions();

            WVUCWebView webView = webViewFragment.getWebView();

            // 修改 userAgent
            String uaString = webView.getSettings().getUserAgentString();
            // replace swaps every occurrence of a token and leaves the string unchanged when the
            // token is absent.
            uaString = uaString.replace("AliApp", "WhaleApp");
            uaString = uaString.replace("WindVane/6.4.0", "WindVane/8.0.0");
            webView.getSettings().setUserAgentString(uaString);


        }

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
        // Shown in the action bar when there is room; tapping it reloads the current page if the
        // web view exists.
        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (webViewFragment.getWebView() != null) {
                    webViewFragment.getWebView().reload();

                }
                Log.e("test111","url : " + ZipAppUtils.getLocPathByUrl("http://g.alicdn.com/mtb/lib-env/1.5.0/env.js",true));
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] objects) {
                        return null;
                    }
                }.execute();
                Log.e("test", "end");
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Calls the base onBackPressed directly and bypasses the override above, so the
                // fragment is not asked first.
                super.onBackPressed();
                break;
        }
    }

}
