// Stand-in for the hybrid web container SDK (WindVane): one call from the page through the bridge.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

public class WVCallMethodContext {
    public IWVWebView webview;
    public Object classinstance;
    public String objectName;
    public String methodName;
    public String params;
    public String token;
}
