// Stand-in for the TLog SDK's setup: the context, the log folders under the app's files
// directory, the controller and the command listeners of services.
package com.taobao.tao.log;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TLogInitializer {
    private static Context context;
    private static String logDir = "logs";
    private static String nameSpace = "";
    private static ITLogController controller;
    private static final Map<String, CommandListener> commandListeners = new HashMap<String, CommandListener>();

    public static void init(Context ctx, String dir, String ns) {
        context = ctx == null ? null : ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        logDir = dir;
        nameSpace = ns;
    }

    public static Context getContext() {
        return context;
    }

    public static String getNameSpace() {
        return nameSpace;
    }

    public static void setTLogController(ITLogController c) {
        controller = c;
    }

    public static ITLogController getTLogControler() {
        return controller;
    }

    private static String path(String sub) {
        if (context == null) {
            return null;
        }
        return new File(new File(context.getFilesDir(), logDir), sub).getAbsolutePath();
    }

    public static String getLogPath() {
        return path("tlog");
    }

    public static String getExtDataPath() {
        return path("extdata");
    }

    public static String getAssistPath() {
        return path("assist");
    }

    /** Removes every log file written so far. */
    public static void delete() {
        String base = path("");
        if (base != null) {
            deleteTree(new File(base));
        }
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    public static synchronized void registerCommandListener(String serviceName, CommandListener listener) {
        commandListeners.put(serviceName, listener);
    }

    public static synchronized CommandListener getCommandParser(String serviceName) {
        return commandListeners.get(serviceName);
    }
}
