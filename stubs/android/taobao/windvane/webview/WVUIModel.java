// Stand-in for the hybrid web container SDK (WindVane): the view shown instead of a page that
// failed to load.
package android.taobao.windvane.webview;

import android.view.View;

public class WVUIModel {
    private View mErrorView;

    public void setErrorView(View errorView) {
        mErrorView = errorView;
    }

    public View getErrorView() {
        return mErrorView;
    }
}
