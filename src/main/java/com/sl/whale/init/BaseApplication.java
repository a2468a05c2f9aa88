/*
 * The application class and the runtime-environment provider for the shared libraries. onCreate
 * only registers the page tracker. startAppStatusInit must be called to read the package info and
 * publish this instance into the static environment holders. Getters then serve version, channel,
 * language and network values from the fields that step fills, and several return fixed values or
 * null.
 */
package com.sl.whale.init;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.sl.wh2599ale.R;
import com.sl.whale.usertrack.ActivityPageTracker;
import com.selvanix.basic.aouth.AuthToken;
import com.selvanix.basic.rtenviroment.ApplicationEnvironment;
import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.core.network.NetworkStateMonitor;
import com.selvanix.music.analytics.PageTrack;
import com.selvanix.music.rtenviroment.EnvHolder;
import com.selvanix.music.storage.StorageBootstrap;
import com.selvanix.music.uibase.manager.AppManager;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.logtrack.LogTrack;

import java.io.File;
import java.util.Locale;

public class BaseApplication extends Application implements ApplicationEnvironment {
    public static String DEVICE_TYPE = "android_phone";
    public static long launchTime = 0;
    /**
     * Set only in InitAppStatusTask.run, so getInstance returns null until startAppStatusInit has
     * run.
     */
    private static BaseApplication instance;
    private String channelName = null;
    private String deviceId = "";
    private int platformId = 0;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Package info and static holders are not set here; that needs a separate call to
        // startAppStatusInit.
        initModules();
    }

    private void initModules() {
        initPageTracker();
    }

    public void initPageTracker() {
        ActivityPageTracker pageTracker = new ActivityPageTracker();
        registerActivityLifecycleCallbacks(pageTracker);
        PageTrack.init(pageTracker);
    }

    @Override
    public String getDeviceId_2() {
        return deviceId;
    }

    @Override
    public int getPlatformID() {
        return 0;
    }

    @Override
    public void saveAuthToken(AuthToken authToken) {

    }

    @Override
    public AuthToken getAuthToken() {
        return null;
    }

    @Override
    public String getAPIVersion() {
        return null;
    }

    @Override
    public String getApplicationName() {
        return ContextHolder.getAppContext().getString(R.string.the_app_name);
    }

    @Override
    public String getChannelName() {
        // The result is cached on first call. If that happens before metaData is loaded,
        // "undefined" is cached for good.
        if (channelName == null) {
            channelName = getMetaDataOrDefault("CHANNEL_NAME", "undefined");
        }
        return channelName;
    }

    @Override
    public String getAlipayPublicKey() {
        return null;
    }

    private String packageName;
    private int versionCode;
    private String versionName;
    private String apiVersion;
    private Bundle metaData;


    @Override
    public Pair<Double, Double> getGpsData() {
        return null;
    }

    @Override
    public String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = null;
        try {
            language = locale.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Locale.toString gives values such as "en_US". An empty result falls back to "zh_CN".
        if (TextUtils.isEmpty(language))
            language = "zh_CN";
        return language;
    }

    @Override
    public String getAPPVersionInfo() {
        // versionCode stays 0 until InitAppStatusTask runs, giving "android_0".
        return "android_" + versionCode;
    }

    @Override
    public String getAPIKey() {
        return "";
    }

    @Override
    public String getAppVersionForAPI() {
        return computeApiVersion();
    }

    /**
     * Weights the dot-separated parts of versionName by 10^6, 10^4, 10^2 and then 1. For example,
     * "1.2.3" gives 1000000 + 20000 + 300 = 1020300. A part of three or more digits spills into
     * the next slot. A null versionName throws NullPointerException, and a non-numeric part throws
     * NumberFormatException. The result is cached in apiVersion.
     */
    private String computeApiVersion() {
        if (apiVersion == null) {
            String versionName = getVersionName();
            String[] versions = versionName.split("\\.");
            int temp = 6;
            int versionCode = 0;
            for (int i = 0; i < versions.length; i++, temp -= 2) {
                int base = 1;
                for (int j = 1; j <= temp; j++) {
                    base *= 10;
                }
                versionCode += Integer.valueOf(versions[i]) * base;
            }

            apiVersion = String.valueOf(versionCode);

        }

        return apiVersion;
    }

    @Override
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public String getUserAgent() {
        // For example, version "1.2.3" with build 45 yields "whale mobile/Android 1.2.3 build45".
        return String.format("whale mobile/Android %s build%d", getVersionName(), getVersionCode());
    }

    @Override
    public File getCacheDictionary() {
        return null;
    }

    /**
     * Runs synchronously on the calling thread. The task has no next step, so only the app status
     * is initialised.
     */
    public void startAppStatusInit() {
        InitAppStatusTask appStat = new InitAppStatusTask(this);
        appStat.start();
    }

    /**
     * 获得sdk版本
     *
     * @return sdk版本
     */
    public String getSdkVersion() {
        return "" + Build.VERSION.SDK_INT;
    }

    /**
     * A missing bundle or key returns the default. Any other value is turned into a string with
     * toString.
     */
    private String getMetaDataOrDefault(String key, String defaultValue) {
        if (metaData != null) {
            Object value = metaData.get(key);
            if (!(value == null)) {
                defaultValue = value.toString();
            }
        }
        return defaultValue;
    }

    /**
     * Maps the monitor's enum to a log string. A null type, NONE and UN_KNOW all give "unknown".
     */
    public String getNetworkType() {
        String netWorkType = "unknown";
        NetworkStateMonitor.NetWorkType type = NetworkStateMonitor.getInstance().getNetWorkType();
        if (type != null) {
            switch (type) {
                case _2G:
                    netWorkType = "mobile_2G";
                    break;
                case _3G:
                    netWorkType = "mobile_3G";
                    break;
                case _4G:
                    netWorkType = "mobile_4G";
                    break;
                case _WAP:
                    netWorkType = "mobile_wap";
                    break;
                case WIFI:
                    netWorkType = "wifi";
                    break;
                case NONE:
                case UN_KNOW:
                default:
                    netWorkType = "unknown";
                    break;
            }
        }
        return netWorkType;
    }

    /**
     * A non-static inner class, so run writes the enclosing application's fields and calls its
     * getPackageManager directly.
     */
    public class InitAppStatusTask extends AbsSyncInitTask {
        private BaseApplication baseApplication;

        InitAppStatusTask(BaseApplication baseApplication) {
            this.baseApplication = baseApplication;
        }

        @Override
        public void run() {
            try {
                // Class.forName loads and statically initialises AsyncTask on the current thread.
                // Any failure is ignored.
                Class.forName("android.os.AsyncTask");
            } catch (Throwable e) {}
            PackageManager packageManager = getPackageManager();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                packageName = packageInfo.packageName;
                versionCode = packageInfo.versionCode;
                versionName = packageInfo.versionName;
                metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                LogTrack.warning(e.getMessage());
            }
            // Publishes this instance to every static holder before ContextHolder, storage and
            // AppManager are initialised, since those may read the environment through them.
            instance = baseApplication;
            BasicEnvironment.appEnvironment = baseApplication;
            BasicEnvironment.application = baseApplication;
            EnvHolder.coreEnvironment = baseApplication;
            ContextHolder.init(baseApplication);
            StorageBootstrap.init(BasicEnvironment.application);
            AppManager.getInstance().init(baseApplication);

        }


    }

}
