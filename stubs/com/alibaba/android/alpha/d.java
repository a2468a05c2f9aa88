// Stand-in for the startup task framework (alpha): its process helper under the shrunk name the
// app uses; a(context, processName) tells whether this process is the one of that name.
package com.alibaba.android.alpha;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class d {
    public static boolean a(Context context, String processName) {
        String current = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    current = info.processName;
                }
            }
        }
        return current != null && current.equals(processName);
    }
}
