// Stand-in for the hybrid web container SDK (WindVane): the answer to a bridge call, sent back to
// the page as the bridge's callback event.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WVCallBackContext {
    private final IWVWebView mWebView;
    private final String mToken;
    private final String mObjectName;
    private final String mMethodName;

    public WVCallBackContext(IWVWebView webView, String token, String objectName, String methodName) {
        mWebView = webView;
        mToken = token;
        mObjectName = objectName;
        mMethodName = methodName;
    }

    public void success() {
        success("{}");
    }

    public void success(String message) {
        answer("SUCCESS", message);
    }

    public void error() {
        error("{}");
    }

    public void error(String message) {
        answer("FAIL", message);
    }

    private void answer(String result, String message) {
        if (mWebView == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject().put("token", mToken).put("ret", result)
                    .put("object", mObjectName).put("method", mMethodName).put("message", message);
            mWebView.fireEvent("WindVane.callback", data.toString());
        } catch (JSONException e) {
            // all values are strings
        }
    }
}
