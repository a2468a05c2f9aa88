// Stand-in for the hybrid web container's page fragment on the system WebView: a fragment holding
// one WVWebView (made with the activity) that loads the url given in its arguments under URL.
package android.taobao.windvane.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WVWebViewFragment extends Fragment {
    public static final String URL = "url";

    private WVWebView webView;

    public WVWebViewFragment() {
    }

    public WVWebViewFragment(Activity activity) {
        webView = new WVWebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public void setWebViewClient(WVWebViewClient client) {
        webView.setWebViewClient(client);
    }

    public void setWebchormeClient(WVWebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public WVWebView getWebView() {
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (webView == null) {
            webView = new WVWebView(getActivity());
        }
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(URL);
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
