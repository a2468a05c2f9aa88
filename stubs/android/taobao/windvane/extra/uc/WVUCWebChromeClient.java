// Stand-in for the hybrid web container SDK (WindVane): its chrome client on the third-party engine.
package android.taobao.windvane.extra.uc;

import android.content.Context;

import com.uc.webview.export.WebChromeClient;

public class WVUCWebChromeClient extends WebChromeClient {
    protected Context mContext;

    public WVUCWebChromeClient(Context context) {
        mContext = context;
    }
}
