// Stand-in for the TLog SDK's buffered professional log: lines wait in memory until flushBuffer
// writes them to logcat.
package com.taobao.tao.log.profession;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ProfessionLogCache {
    private static final ProfessionLogCache instance = new ProfessionLogCache();
    private final List<String> buffer = new ArrayList<String>();

    public static ProfessionLogCache getInstance() {
        return instance;
    }

    public synchronized void add(String line) {
        buffer.add(line);
    }

    public synchronized void flushBuffer() {
        for (String line : buffer) {
            Log.i("TLogProfession", line);
        }
        buffer.clear();
    }
}
