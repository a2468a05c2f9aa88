/*
 * Buffers text records in a static list and appends them, through FlushTask, to one file per
 * process and hour under the cache directory's record folder. The static initializer starts a
 * dedicated HandlerThread, resolves the process name, creates the record folder for that process
 * and builds a handler on the thread's looper. Loading the class therefore reads EnvHolder and
 * touches the file system.
 */
package com.selvanix.music.util;

import android.os.Handler;
import android.os.HandlerThread;

import com.selvanix.music.rtenviroment.EnvHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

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
        recordDir = EnvHolder.coreEnvironment.getCacheDictionary().getAbsolutePath() + File.separatorChar + "record";
        // mkdirs just returns false if the folder exists or cannot be made; a missing folder then
        // surfaces as an IOException in FlushTask.
        new File(recordDir + File.separatorChar + processName).mkdirs();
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

    static final class FlushTask implements Runnable {
        FlushTask() {
        }

        @Override
        public void run()
        {
            // hh is the 12-hour field, so records written at 01:xx and 13:xx on the same day land
            // in the same file ending _01.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_hh");
            Date curDate = new Date(System.currentTimeMillis());
            String time = formatter.format(curDate);
            RecordUtil.recordFile = new File(RecordUtil.recordDir + File.separatorChar + RecordUtil.processName + File.separatorChar + "Record_" + time + ".txt");
            try {
                // true opens in append mode, so each flush adds to the hour's file instead of
                // replacing it.
                FileWriter fileWritter = new FileWriter(RecordUtil.recordFile,true);
                ArrayList<String> temp= new ArrayList<>();
                // Copying and then clearing means records added after this point wait for the next
                // flush. Null and empty records are skipped, and nothing is written between
                // records.
                temp.addAll(RecordUtil.pendingRecords);
                RecordUtil.pendingRecords.clear();
                for (String pr : temp){
                    if (!StringUtils.isEmpty(pr)) {
                        fileWritter.write(pr);
                    }
                }
                fileWritter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
