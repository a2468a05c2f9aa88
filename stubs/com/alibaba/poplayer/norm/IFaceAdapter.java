// Stand-in for the popup layer SDK (PopLayer): what the host app supplies — the popup configs,
// navigation, and the web views popups are shown in.
package com.alibaba.poplayer.norm;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.webview.IWVWebView;
import android.view.View;

import com.alibaba.poplayer.PopLayer;

public interface IFaceAdapter {
    void registerNavPreprocessor(Context context, PopLayer popLayer);

    void initializeConfigContainer(Context context, PopLayer popLayer);

    void addConfigObserver(Context context, PopLayer popLayer);

    /** comma-separated uuids of the configured popups */
    String getConfigSet(Context context, PopLayer popLayer);

    /** the JSON of one popup config */
    String getConfigItemByUuid(Context context, PopLayer popLayer, String uuid);

    /** comma-separated device models popups are never shown on */
    String getConfigBuildBlackList(Context context, PopLayer popLayer);

    void navToUrl(Context context, PopLayer popLayer, String url);

    IWVWebView buildWebView(Activity activity, PopLayer popLayer, IConfigItem configItem);

    View buildAugmentedView(Context context, PopLayer popLayer, String augmentedProtocol);

    long getCurrentTimeStamp(Context context, PopLayer popLayer);
}
