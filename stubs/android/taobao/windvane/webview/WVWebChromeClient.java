// Stand-in for the hybrid web container SDK (WindVane): its chrome client.
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebChromeClient;

public class WVWebChromeClient extends WebChromeClient {
    protected Context mContext;

    public WVWebChromeClient(Context context) {
        mContext = context;
    }
}
