// Stand-in for the TLog SDK's helpers: log files chosen by name and day, the module filter and
// the app version.
package com.taobao.tao.log;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TLogUtils {

    private static String dayOf(long millis) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(millis));
    }

    /** The days asked for: the given ones, else the last lastDays days. */
    private static List<String> days(int lastDays, String[] dayTime) {
        List<String> days = new ArrayList<String>();
        if (dayTime != null && dayTime.length > 0) {
            for (String d : dayTime) {
                days.add(d.trim());
            }
        } else {
            long now = System.currentTimeMillis();
            for (int i = 0; i < lastDays; i++) {
                days.add(dayOf(now - i * 24L * 3600 * 1000));
            }
        }
        return days;
    }

    private static List<String> filesOf(String dir, String prefix, List<String> days) {
        List<String> result = new ArrayList<String>();
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return result;
        }
        for (File f : files) {
            String name = f.getName();
            if (!f.isFile() || (prefix != null && !name.startsWith(prefix))) {
                continue;
            }
            for (String d : days) {
                if (name.contains(d)) {
                    result.add(f.getAbsolutePath());
                    break;
                }
            }
        }
        return result;
    }

    public static List<String> getFilePath(String fileName, int lastDays, String[] dayTime) {
        return filesOf(TLogInitializer.getLogPath(), fileName, days(lastDays, dayTime));
    }

    public static List<String> getTnetFilePath(String fileName, int lastDays, String[] dayTime) {
        return filesOf(TLogInitializer.getLogPath(), "tnet_" + fileName, days(lastDays, dayTime));
    }

    /** Files of the folder for the given days; all its files when no day is given and all is set. */
    public static List<String> getFilePath(String dir, String[] dayTime, boolean all) {
        if (dayTime == null || dayTime.length == 0) {
            return all ? filesOf(dir, null, days(3650, null)) : new ArrayList<String>();
        }
        return filesOf(dir, null, days(0, dayTime));
    }

    /** "module:LEVEL,module2:LEVEL" (level optional, ERROR by default) as a map. */
    public static Map<String, String> makeModule(String spec) {
        Map<String, String> map = new HashMap<String, String>();
        if (spec == null) {
            return map;
        }
        for (String part : spec.split(",")) {
            String[] kv = part.trim().split(":");
            if (kv[0].length() > 0) {
                map.put(kv[0], kv.length > 1 ? kv[1].trim().toUpperCase(Locale.US) : "ERROR");
            }
        }
        return map;
    }

    public static String getAppBuildVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
