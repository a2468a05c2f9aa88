// Stand-in for the hybrid web container SDK (WindVane): its page client on the third-party engine.
package android.taobao.windvane.extra.uc;

import android.content.Context;

import com.uc.webview.export.WebViewClient;

public class WVUCWebViewClient extends WebViewClient {
    protected Context mContext;

    public WVUCWebViewClient(Context context) {
        mContext = context;
    }
}
