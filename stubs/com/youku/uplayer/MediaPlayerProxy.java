// Stand-in for the video player SDK's media player: device checks it makes before offering
// features (the size of the device's memory, read from /proc/meminfo).
package com.youku.uplayer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MediaPlayerProxy {
    private static final long GB = 1024L * 1024L * 1024L;

    /** Total memory in bytes, 0 when unknown. */
    static long totalMemory() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024L;
                }
            }
        } catch (IOException | NumberFormatException e) {
            // unknown
        }
        return 0;
    }

    /** Memory of about 3 GB (between 2.5 and 3.5 GB). */
    public static boolean is3GRAM() {
        long total = totalMemory();
        return total > 5 * GB / 2 && total <= 7 * GB / 2;
    }

    /** Memory of about 4 GB or more. */
    public static boolean is4GRAM() {
        return totalMemory() > 7 * GB / 2;
    }
}
