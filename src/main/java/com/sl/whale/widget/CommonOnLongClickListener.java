/*
 * Long-press callback that passes the pressed view together with an untyped data payload.
 */
package com.sl.whale.widget;

import android.view.View;

public interface CommonOnLongClickListener {

    void onLongClick(View view, Object data);
}
