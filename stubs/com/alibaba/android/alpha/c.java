// Stand-in for the startup task framework (alpha): the manager, under the shrunk name the app
// uses. Projects are registered per process group (1: the main process, 2: secondary processes,
// 3: every process but the main one) or per tag; a() starts the project of the group this process
// is in, b() tells whether it has finished.
package com.alibaba.android.alpha;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class c {
    public static final int MAIN_PROCESS = 1;
    public static final int SECONDARY_PROCESS = 2;
    public static final int ALL_BUT_MAIN_PROCESS = 3;

    private static c sInstance;

    private final Context mContext;
    private final Map<Integer, Task> mProcessProjects = new HashMap<>();
    private final Map<String, Task> mTagProjects = new HashMap<>();
    private volatile boolean mFinished;

    private c(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized c a(Context context) {
        if (sInstance == null) {
            sInstance = new c(context);
        }
        return sInstance;
    }

    public synchronized void a(Task project, int processGroup) {
        mProcessProjects.put(processGroup, project);
    }

    public synchronized void a(Task project, String tag) {
        mTagProjects.put(tag, project);
    }

    /** Starts the project registered for this process; with none, startup counts as finished. */
    public void a() {
        Task project;
        synchronized (this) {
            boolean main = isMainProcess();
            project = mProcessProjects.get(main ? MAIN_PROCESS : SECONDARY_PROCESS);
            if (project == null && !main) {
                project = mProcessProjects.get(ALL_BUT_MAIN_PROCESS);
            }
        }
        if (project == null) {
            mFinished = true;
            return;
        }
        project.addOnTaskFinishListener(new Task.OnTaskFinishListener() {
            @Override
            public void onTaskFinish(String key) {
                mFinished = true;
                if (com.alibaba.android.alpha.a.isLoggable()) {
                    Log.d("Alpha", "startup " + key + " finished");
                }
            }
        });
        project.start();
    }

    /** Starts the project registered under the tag. */
    public void a(String tag) {
        Task project;
        synchronized (this) {
            project = mTagProjects.get(tag);
        }
        if (project != null) {
            project.start();
        }
    }

    public boolean b() {
        return mFinished;
    }

    private boolean isMainProcess() {
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return mContext.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
