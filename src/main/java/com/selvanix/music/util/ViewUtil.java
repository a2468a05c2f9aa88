/*
 * Callback that receives one view of type T, a View subtype.
 */
package com.selvanix.music.util;

import android.view.View;

public class ViewUtil {
    public interface ViewCallback<T extends View>{
        void forView(T v);
    }
}
