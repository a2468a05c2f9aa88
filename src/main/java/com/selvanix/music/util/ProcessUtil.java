/*
 * Thread and process helpers. The current process name is looked up once, first among running app
 * processes with this pid, then from the process's cmdline file. It is cached in a static field
 * that isMainProcess compares with the package name. The class also holds a main-looper handler, a
 * check that throws on the UI thread, and a factory for a handler on a new named HandlerThread.
 */
package com.selvanix.music.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class ProcessUtil {

    /**
     * Empty means not yet resolved; once a non-empty name is found, getProcessName returns it
     * without looking again.
     */
    private static String processName = "";

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        // Get the looper for the current thread.
        Looper looper = Looper.myLooper();
        // A thread without a looper gets null from myLooper and counts as not main.
        return looper != null && looper == Looper.getMainLooper();
    }

    public static void assertNotMainThread() {
        if(isMainThread()){
            throw new RuntimeException("u can not do this action in UI Thread!");
        }
    }

    public static String getProcessName(Context cxt) {
        if (!StringUtils.isEmpty(processName)){
            return processName;
        }else{
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
            if (!ListUtil.isEmpty(runningApps)) {
                for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
                    if (procInfo.pid == pid) {
                        processName = procInfo.processName;
                        break;
                    }
                }
            }
            // Falls back to cmdline when the list is null, empty or has no entry for this pid; if
            // that read fails too, the name stays empty and the next call tries again.
            if (StringUtils.isEmpty(processName)) {
                processName = readProcessCmdline();
            }
            return processName;
        }
    }

    public static boolean isMainProcess(Context cxt) {
        String cpn = getProcessName(cxt);
        // Tests the cached field that getProcessName has just filled; an empty name yields false.
        if (!StringUtils.isEmpty(processName)) {
            return cpn.equals(cxt.getApplicationContext().getPackageName());
        }
        return false;
    }

    public static Handler createBackgroundHandler(String threadName) {
        HandlerThread handlerThread= new HandlerThread(threadName);
        // The thread is started first because getLooper waits for a started thread's looper to be
        // ready.
        handlerThread.start();
        return new Handler(handlerThread.getLooper());
    }

    private static String readProcessCmdline() {
        BufferedReader cmdlineReader = null;
        try
        {
            cmdlineReader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
            int c;
            StringBuilder processName = new StringBuilder();
            // Stops at the first zero byte, which ends the name in cmdline, or at end of file
            // (-1); ISO-8859-1 turns each byte into exactly one char.
            while ((c = cmdlineReader.read()) > 0)
            {
                processName.append((char) c);
            }
            return processName.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            //ignore
        }
        finally
        {
            if (cmdlineReader != null)
            {
                try
                {
                    cmdlineReader.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    //ignore
                }
            }
        }
        return "";
    }
}
