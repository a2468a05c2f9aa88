/*
 * Shows a TextView with the given text, or hides it with GONE when the text is null or empty; a
 * null TextView is ignored.
 */
package com.selvanix.music.component.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class TextViewUtils {
    public static void bindText(TextView textView, String text) {
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }
}
