// Stand-in for the hybrid web container SDK (WindVane): its web view on the third-party engine.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.taobao.windvane.webview.WVUIModel;

import com.uc.webview.export.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WVUCWebView extends WebView implements IWVWebView {
    private final Map<String, Object> mJsObjects = new HashMap<>();
    private final WVUIModel mUIModel = new WVUIModel();

    public WVUCWebView(Context context) {
        super(context);
    }

    @Override
    public void fireEvent(String eventName, String data) {
        evaluateJavascript("document.dispatchEvent(new CustomEvent(" + JSONObject.quote(eventName)
                + ",{detail:" + (data == null ? "{}" : data) + "}));");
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
