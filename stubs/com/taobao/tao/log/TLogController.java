// Stand-in for the TLog SDK's controller: keeps the switch, the level (per module if filtered)
// and the end time, and answers whether a line of a level is written.
package com.taobao.tao.log;

import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TLogController implements ITLogController {
    private static final List<String> LEVELS = Arrays.asList("VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "NONE");
    private static final TLogController instance = new TLogController();

    private volatile boolean open = false;
    private volatile boolean autoClose = false;
    private volatile String level = "ERROR";
    private volatile long endTime = Long.MAX_VALUE;
    private final Map<String, String> moduleLevels = new HashMap<String, String>();
    private Context context;

    public static TLogController getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void openAutoClose(boolean autoClose) {
        this.autoClose = autoClose;
    }

    @Override
    public void openLog(boolean open) {
        this.open = open;
    }

    @Override
    public void destroyLog(boolean destroy) {
        if (destroy) {
            synchronized (moduleLevels) {
                moduleLevels.clear();
            }
        }
    }

    @Override
    public void setLogLevel(String level) {
        if (level != null && LEVELS.contains(level.toUpperCase())) {
            this.level = level.toUpperCase();
        }
    }

    @Override
    public String getLogLevel(String module) {
        synchronized (moduleLevels) {
            String l = module == null ? null : moduleLevels.get(module);
            return l != null ? l : level;
        }
    }

    @Override
    public void setModuleFilter(Map<String, String> filter) {
        synchronized (moduleLevels) {
            moduleLevels.clear();
            if (filter != null) {
                moduleLevels.putAll(filter);
            }
        }
    }

    @Override
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /** True while logging is on (and, with auto close, before the end time) at this level. */
    public boolean isLoggable(String lineLevel) {
        if (!open || (autoClose && System.currentTimeMillis() > endTime)) {
            return false;
        }
        int want = LEVELS.indexOf(lineLevel);
        return want >= 0 && want >= LEVELS.indexOf(level);
    }
}
