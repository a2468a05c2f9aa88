/*
 * Click callback that passes the tapped view together with an untyped data payload.
 */
package com.sl.whale.widget;

import android.view.View;

public interface CommonOnClickListener {

    void onClick(View view, Object data);

}
