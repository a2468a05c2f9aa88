/*
 * Groups the startup steps as AbsSyncInitTask subclasses, each doing one job: analytics, crash
 * reporting, cookies, skins, an app visibility listener, task queues and image loading. Steps can
 * be chained with setNextStep and run synchronously in order from the head. Several read
 * BaseApplication.getInstance() or ContextHolder, so they must run after InitAppStatusTask has
 * published them. A lazily created singleton can be dropped with reset.
 */
package com.sl.whale.init;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.ali.music.api.core.net.MtopGlobal;
import com.alibaba.motu.crashreporter.CrashReporter;
import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.alibaba.motu.crashreporter.MotuCrashReporter;
import com.alibaba.motu.crashreporter.ReporterConfigure;
import com.sl.wh2599ale.R;
import com.sl.whale.env.ApiEnv;
import com.sl.whale.util.ProcessUtil;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTBaseRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.flow.taskqueue.QueueManager;
import com.selvanix.music.analytics.TrackerManager;
import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.image.view.RemoteImageView;
import com.selvanix.music.skin.SkinConfig;
import com.selvanix.music.skin.SkinManager;
import com.selvanix.music.skin.consumer.IconColorFilterConsumer;
import com.selvanix.music.skin.consumer.IconTextColorConsumer;
import com.selvanix.music.skin.consumer.IconTextTextColorConsumer;
import com.selvanix.music.skin.listener.ISkinInitListener;
import com.selvanix.music.skin.util.SkinLogger;
import com.selvanix.music.uibase.manager.AppManager;
import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.logtrack.LogTrack;

import java.util.HashMap;
import java.util.Map;

public class SyncInitConfig {
    private static SyncInitConfig instance;

    /**
     * Creates the instance on first call. After reset, the next call builds a new one.
     */
    public static synchronized SyncInitConfig getInstance() {
        if (instance == null) {
            instance = new SyncInitConfig();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Registers the application with UTAnalytics and supplies version and channel through
     * callbacks that read BaseApplication.getInstance() when the library invokes them.
     */
    public static class InitUtTask extends AbsSyncInitTask {

        private Application application;

        public InitUtTask(Application application) {
            super("InitUtTask");
            this.application = application;
        }

        @Override
        public void run() {
            UTAnalytics.getInstance().setAppApplicationInstance(application, new IUTApplication() {
                @Override
                public String getUTAppVersion() {
                    return BaseApplication.getInstance().getVersionName();
                }

                @Override
                public String getUTChannel() {
                    return BaseApplication.getInstance().getChannelName();
                }

                @Override
                public IUTRequestAuthentication getUTRequestAuthInstance() {
                    return new UTBaseRequestAuthentication("YOUR_UT_APP_KEY", "YOUR_UT_APP_SECRET");
                }

                @Override
                public boolean isUTLogEnable() {
                    return false;
                }

                @Override
                public boolean isAliyunOsSystem() {
                    return false;
                }

                @Override
                public IUTCrashCaughtListner getUTCrashCraughtListener() {
                    return null;
                }

                @Override
                public boolean isUTCrashHandlerDisable() {
                    // Returning true turns off UT's crash handler, so crashes are handled by the
                    // reporter set up in InitMotuTask.
                    return true;
                }
            });
            UTAnalytics.getInstance().turnOffAutoPageTrack();
            // These global properties are attached to events from the default tracker: bid,
            // session id and the name of the current process.
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("bid", MtopGlobal.getBid());
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("session_id", AppSession.getSessionId());
            UTAnalytics.getInstance().getDefaultTracker().setGlobalProperty("process_name", ProcessUtil.getProcessName());
            TrackerManager.setLogMode(true);
            TrackerManager.setTrackOpenTBS(true);
        }
    }

    /**
     * Configures and enables the crash reporter. It reads version and channel from
     * BaseApplication.getInstance() right away, so the app status step must already have run, or a
     * NullPointerException follows.
     */
    public static class InitMotuTask extends AbsSyncInitTask {
        @Override
        public void run() {
            ReporterConfigure configure = new ReporterConfigure();
            configure.setEnableDebug(false);
            configure.setEnableDumpSysLog(true);
            configure.setEnableDumpRadioLog(true);
            configure.setEnableDumpEventsLog(true);
            configure.setEnableCatchANRException(true);
            configure.setEnableANRMainThreadOnly(true);
            configure.setEnableDumpAllThread(true);
            configure.enableDeduplication = true;
            MotuCrashReporter motuCrashReporter = MotuCrashReporter.getInstance();
            motuCrashReporter.enable(
                    BasicEnvironment.application,
                    ApiEnv.Companion.getInstance().getPlatformTag(),
                    ApiEnv.Companion.getInstance().getAppId(),
                    BaseApplication.getInstance().getVersionName(),
                    BaseApplication.getInstance().getChannelName(),
                    null,
                    configure
            );
            motuCrashReporter.setCrashCaughtListener(new IUTCrashCaughtListener() {
                @Override
                public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
                    // Logging and the activity lookup are wrapped in separate try blocks, so a
                    // failure in one still returns the map.
                    try {
                        String processName = ProcessUtil.getProcessName();
                        // A null throwable is logged as a fresh Throwable so the message is still
                        // built.
                        LogTrack.error("error_CrashCaught throwable: " + (throwable == null ? new Throwable() : throwable) + " process: " + processName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The map carries "_controller" set to the foreground activity's simple class
                    // name. It is empty when there is no current activity.
                    Map<String, Object> customInfos = new HashMap<>();
                    try {
                        Activity activity = AppManager.getInstance().getCurrentActivity();
                        if (activity != null) {
                            customInfos.put("_controller", activity.getClass().getSimpleName());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return customInfos;
                }
            });
            CrashReporter.getInstance().refreshAppVersion(BaseApplication.getInstance().getVersionName());
        }
    }

    public static class InitCookieManagerTask extends AbsSyncInitTask {
        @Override
        public void run() {
            try {
                // Fetching the instance creates the CookieManager at startup. Any exception is
                // swallowed.
                CookieManager.getInstance();
            } catch (Exception e) {
            }
        }
    }

    public static class InitSkinTask extends AbsSyncInitTask {
        @Override
        public void run() {
            // Skins are set up only in the main process. The config adds one resource colour and
            // maps three theme attributes to their consumers.
            if (ProcessUtil.isMainProcess()) {
                SkinConfig config = new SkinConfig(ContextHolder.getAppContext());
                config.addResColor(R.color.skin_CA0);
                config.registerAttr(R.attr.xm_color_filter, "xm_color_filter", new IconColorFilterConsumer());
                config.registerAttr(R.attr.icon_pureTextColor, "icon_pureTextColor", new IconTextTextColorConsumer());
                config.registerAttr(R.attr.icon_textColor, "icon_textColor", new IconTextColorConsumer());
                config.setDebug(false);
                SkinLogger.enabled = true;
                SkinManager.getInstance().init(config);
                SkinManager.getInstance().addInitListener(new ISkinInitListener() {
                    @Override
                    public void onSkinInited() {

                    }
                });
            }
        }
    }


    /**
     * Has an empty body, but start still logs its timing and runs the next step.
     */
    public static class InitSafeModeTask extends AbsSyncInitTask {
        @Override
        public void run() {
        }
    }

    public static class InitUiBridgeTask extends AbsSyncInitTask {
        @Override
        public void run() {
        }
    }

    /**
     * Tracks whether any activity is started by counting onActivityStarted and onActivityStopped
     * calls. The count moving from 0 to 1 is logged as foreground, and from 1 to 0 as background.
     */
    public static class InitTrackerAndBroadcastActivityVisibilityListenerTask extends AbsSyncInitTask {


        private Application mApplication;

        public InitTrackerAndBroadcastActivityVisibilityListenerTask(Application application) {
            mApplication = application;
        }

        @Override
        public void run() {
            mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                private int startedActivityCount = 0;

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Every start sends a broadcast, with an Intent that has no action set, before
                    // the foreground check.
                    startedActivityCount++;
                    try {
                        Intent intent = new Intent();
                        mApplication.sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (startedActivityCount == 1) {
                        LogTrack.infoAlt("app to foreground");
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    startedActivityCount--;
                    // On stop a broadcast is sent only when the last started activity stops.
                    if (startedActivityCount == 0) {
                        LogTrack.infoAlt("app to background");
                        try {
                            Intent intent = new Intent();
                            mApplication.sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /**
     * The body only logs start and end markers.
     */
    private static class InitHotpatchandSyncLoadIfNecessaryTask extends AbsSyncInitTask {

        public InitHotpatchandSyncLoadIfNecessaryTask() {
            super("InitHotpatchandSyncLoadIfNecessaryStep");
        }

        @Override
        public void run() {
            LogTrack.infoWithTag("InitHotPatch", "getHotPatch start");

            LogTrack.infoWithTag("InitHotPatch", "getHotPatch end");
        }
    }

    /**
     * Keeps the application and start time, but run does nothing with them.
     */
    private static class InitOnlineMonitorTask extends AbsSyncInitTask {
        private long startTime;
        private Application application;

        public InitOnlineMonitorTask(Application application, long startTime) {
            this.application = application;
            this.startTime = startTime;
        }

        @Override
        public void run() {

        }
    }

    public static class InitXiamiEnvTask extends AbsSyncInitTask {


        private Application application;

        public InitXiamiEnvTask(Application application) {
            this.application = application;
        }

        @Override
        public void run() {
            // Creates six named task queues. Each pool's sizes come from the three numeric
            // arguments as given.
            QueueManager qm = QueueManager.getInstance();
            qm.createQueue("major", 5, 6, 30);
            qm.createQueue("http", 5, 4, 30);
            qm.createQueue("image", 5, 4, 30);
            qm.createQueue("async", 5, 4, 30);
            qm.createQueue("worker", 4, 2, 100);
            qm.createQueue("player", 10, 3, 30);

            // Turns ImageLoader logging off. InitImageTask turns it back on when it runs later and
            // its process check passes.
            ImageLoader.loggingEnabled = false;
        }
    }
    public static class InitImageTask extends AbsSyncInitTask {


        private Application application;

        public InitImageTask(Application application) {
            this.application = application;
        }

        @Override
        public void run() {
            // ImageLoader is initialised and logging enabled only when this call, given the
            // application and its process name, returns true.
            if (com.alibaba.android.alpha.d.a(application, application.getApplicationInfo().processName)) {
                ImageLoader.initialize(this.application);
                // Runs after ImageLoader.initialize, and passes Fresco's controller builder
                // supplier so RemoteImageView can build its controllers.
                RemoteImageView.initialize(com.facebook.drawee.backends.pipeline.Fresco.getDraweeControllerBuilderSupplier());
                ImageLoader.loggingEnabled = true;
            }
        }
    }

}
