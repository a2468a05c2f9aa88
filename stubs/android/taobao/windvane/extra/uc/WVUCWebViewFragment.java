// Stand-in for the hybrid web container's page fragment on the third-party engine: a fragment
// holding one WVUCWebView that loads the url given in its arguments under URL.
package android.taobao.windvane.extra.uc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WVUCWebViewFragment extends Fragment {
    public static final String URL = "url";

    private WVUCWebView webView;
    private WVUCWebViewClient webViewClient;
    private WVUCWebChromeClient webChromeClient;

    public void setWebViewClient(WVUCWebViewClient client) {
        webViewClient = client;
        if (webView != null) {
            webView.setWebViewClient(client);
        }
    }

    public void setWebchormeClient(WVUCWebChromeClient client) {
        webChromeClient = client;
        if (webView != null) {
            webView.setWebChromeClient(client);
        }
    }

    /** Made on first use once the fragment is attached; null before that. */
    public WVUCWebView getWebView() {
        if (webView == null && getActivity() != null) {
            webView = new WVUCWebView(getActivity());
            webView.getSettings().setJavaScriptEnabled(true);
            if (webViewClient != null) {
                webView.setWebViewClient(webViewClient);
            }
            if (webChromeClient != null) {
                webView.setWebChromeClient(webChromeClient);
            }
            Bundle args = getArguments();
            String url = args == null ? null : args.getString(URL);
            if (url != null) {
                webView.loadUrl(url);
            }
        }
        return webView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getWebView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
