// Stand-in for the popup layer SDK (PopLayer): its debug screen, opened with a console url
// (?windvane=...&log_cache_size=...); it turns debugging on and shows the url it was opened with.
package com.alibaba.poplayer.utils;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PopLayerDebugActivity extends Activity {
    private static volatile boolean sDebugEnabled;

    public static boolean isDebugEnabled() {
        return sDebugEnabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sDebugEnabled = true;
        TextView text = new TextView(this);
        text.setText(getIntent() == null ? "" : String.valueOf(getIntent().getData()));
        setContentView(text);
    }
}
