/*
 * Supplies Fresco's bitmap memory-cache limits and rebuilds them on every get call. The total size
 * scales with the device's large memory class, entries are capped at 256 and the eviction queue is
 * unbounded. A single entry must stay under one full-screen bitmap at 4 bytes per pixel.
 */
package com.selvanix.music.image.fresco;

import android.app.ActivityManager;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.selvanix.music.util.ScreenUtil;

public class MemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    private final ActivityManager activityManager;

    public MemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    public MemoryCacheParams createMemoryCache() {
        return new MemoryCacheParams(computeMaxCacheSize(), 256, Integer.MAX_VALUE, Integer.MAX_VALUE, computeMaxEncodedBytes());
    }

    /**
     * Example: a large memory class of 256 MB gives 32 MB. A class under 32 MB gives 4 MB, and one
     * under 64 MB gives 6 MB.
     */
    private int computeMaxCacheSize() {
        final int maxMemory = Math.min(activityManager.getLargeMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        int maxSize;
        if (maxMemory < 32 * 1024 * 1024) {
            maxSize = 4 * 1024 * 1024;
        } else if (maxMemory < 64 * 1024 * 1024) {
            maxSize = 6 * 1024 * 1024;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            maxSize = 8 * 1024 * 1024;
        } else {
            maxSize = maxMemory / 8;
        }

        return maxSize;
    }

    private int computeMaxEncodedBytes() {
        // For example, 1080 x 1920 gives 8294399 bytes, one byte under a full-screen
        // 4-byte-per-pixel bitmap.
        return (ScreenUtil.getScreenWidth() * ScreenUtil.getAvailableHeight()) * 4 - 1;
    }

    @Override
    public MemoryCacheParams get() {
        return createMemoryCache();
    }
}
