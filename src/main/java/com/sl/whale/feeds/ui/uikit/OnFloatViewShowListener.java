/*
 * Callbacks for showing, hiding and scrolling head and tail views. Only the show callback receives
 * a visible position.
 */
package com.sl.whale.feeds.ui.uikit;

import android.view.View;

public interface OnFloatViewShowListener {

    void onShowFloatView(View headHeadView, View tailView, int visiblePosition);

    void onHideFloatView(View headHeadView, View tailView);

    void onScrollStopFloatView(View headHeadView);

    void onScrollFlingFloatView(View headHeadView);

    void onScrollFloatView(View headHeadView);

}
