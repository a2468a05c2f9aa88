/*
 * A Robolectric shadow that answers every query for the external storage state with mounted, so
 * code that checks the state before using external storage carries on; the method is static, so no
 * instance is involved.
 */
package com.sl.whale;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The host device the app runs on under Robolectric has its external storage mounted, as a phone does
 * (Robolectric's own default is none, and the app keeps its caches there from its start).
 */
@Implements(Environment.class)
public class MountedStorageShadow extends ShadowEnvironment {

    @Implementation
    protected static String getExternalStorageState() {
        return Environment.MEDIA_MOUNTED;
    }
}
