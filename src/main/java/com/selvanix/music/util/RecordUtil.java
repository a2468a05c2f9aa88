package com.selvanix.music.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.selvanix.music.rtenviroment.EnvHolder;

import java.io.File;
import java.util.ArrayList;

/**
 * The writer thread and the per-process record directory are set up once, when the class is first
 * loaded.
 */
public class RecordUtil {

    private static LooperThread writerThread;
    private static Handler writerHandler;
    static String processName = "";
    static String recordDir = "";
    static File recordFile;
    private static boolean initialized = false;
    static ArrayList<String> pendingRecords = new ArrayList<>();

    static {
        writerThread = new LooperThread("RecordUtil");
        writerThread.start();
        processName = ProcessUtil.getProcessName(EnvHolder.context);
        // Records go under <cache>/record/<processName>, so each process writes its own files.
        recordDir = EnvHolder.coreEnvironment.getCacheDictionary().getAbsolutePath() + File.separatorChar + "record";
        new File(recordDir + File.separatorChar + processName).mkdirs();
        // getLooper waits until the started thread has a looper, so start must come first.
        writerHandler = new Handler(writerThread.getLooper());
    }

    public static class LooperThread extends HandlerThread{

        public LooperThread(String name) {
            super(name);
        }

        public LooperThread(String name, int priority) {
            super(name, priority);
        }
    }
}
