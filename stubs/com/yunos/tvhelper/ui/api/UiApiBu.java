// Stand-in for the screen-casting SDK's UI API: its help and feedback pages (no such pages can be
// had here, so they are opened as a plain message).
package com.yunos.tvhelper.ui.api;

import android.app.Activity;
import android.widget.Toast;

public class UiApiBu {
    private static final UiApiBu TRUNK = new UiApiBu();

    public static UiApiBu trunk() {
        return TRUNK;
    }

    public void openProjHelp(Activity activity) {
        Toast.makeText(activity, "projection help", Toast.LENGTH_SHORT).show();
    }

    public void openProjFeedback(Activity activity) {
        Toast.makeText(activity, "projection feedback", Toast.LENGTH_SHORT).show();
    }
}
