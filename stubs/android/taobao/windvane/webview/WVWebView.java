// Stand-in for the hybrid web container SDK (WindVane): its web view on the system WebView.
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WVWebView extends WebView implements IWVWebView {
    private final Map<String, Object> mJsObjects = new HashMap<>();
    private final WVUIModel mUIModel = new WVUIModel();

    public WVWebView(Context context) {
        super(context);
    }

    @Override
    public void fireEvent(String eventName, String data) {
        evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(eventName)
                + ",{detail:" + (data == null ? "{}" : data) + "}));", null);
    }

    @Override
    public void addJsObject(String name, Object jsObject) {
        mJsObjects.put(name, jsObject);
    }

    @Override
    public Object getJsObject(String name) {
        return mJsObjects.get(name);
    }

    public WVUIModel getWvUIModel() {
        return mUIModel;
    }
}
