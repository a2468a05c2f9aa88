// Stand-in for the hybrid web container's web core tweak: nothing to tweak on the system
// WebView, so it logs the page the dump was asked for.
package android.taobao.windvane.webview;

import android.util.Log;
import android.webkit.WebView;

public class WVTweakWebCoreHandler {
    public static void tweakWebCoredump(WebView webView) {
        Log.d("WVTweakWebCoreHandler", "web core dump: " + (webView == null ? null : webView.getUrl()));
    }
}
