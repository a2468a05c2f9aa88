// Stand-in for the log SDK's config switch: a broadcast receiver that turns the log on or off and
// sets its level from the intent's "open" and "level" extras.
package com.taobao.tlog.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.taobao.tao.log.TLogController;

public class TLogConfigSwitchReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.taobao.tlog.CONFIG_SWITCH";

    public static void init(Context context) {
        if (context != null) {
            IntentFilter filter = new IntentFilter(ACTION);
            if (Build.VERSION.SDK_INT >= 33) {
                context.getApplicationContext().registerReceiver(new TLogConfigSwitchReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.getApplicationContext().registerReceiver(new TLogConfigSwitchReceiver(), filter);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("open")) {
            TLogController.getInstance().openLog(intent.getBooleanExtra("open", true));
        }
        String level = intent.getStringExtra("level");
        if (level != null) {
            TLogController.getInstance().setLogLevel(level);
        }
    }
}
