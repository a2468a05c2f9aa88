// Stand-in for the hybrid web container SDK (WindVane): what its web views offer — pages, events
// sent to the page, and Java objects the page's JavaScript can call by name.
package android.taobao.windvane.webview;

import android.content.Context;

public interface IWVWebView {
    void loadUrl(String url);

    String getUrl();

    Context getContext();

    /** Sends an event to the page (a document event with the given JSON detail). */
    void fireEvent(String eventName, String data);

    void addJsObject(String name, Object jsObject);

    Object getJsObject(String name);
}
