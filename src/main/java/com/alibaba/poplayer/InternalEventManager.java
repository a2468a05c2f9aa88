/*
 * Tracks which Activity is in the foreground through lifecycle callbacks. When an Activity or
 * fragment resumes, it posts a delayed event on the main thread that may attach a full-screen web
 * view container over that page. Resume handling first removes a non-embedded container left from
 * the page being replaced, then stores the new Activity in a weak reference, sets the current
 * parameter on PopLayer and dispatches an event named after the Activity class, plus the fragment
 * name for fragments. The posted runnable lets PopLayer intercept the event, queues it while
 * configuration is updating, and otherwise finds a config item and builds the container. A nested
 * JS bridge plugin reaches the most recently constructed manager through a static weak reference,
 * and per-uuid counts are kept in shared preferences.
 */
package com.alibaba.poplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout.LayoutParams;

import com.alibaba.poplayer.PopLayer.PopLayerEvent;
import com.alibaba.poplayer.PopLayer.PopupAllowedFromFragment;
import com.alibaba.poplayer.PopLayer.PopupOnlyManually;
import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.norm.IFaceAdapter;
import com.alibaba.poplayer.utils.DebugInfoUtils;
import com.alibaba.poplayer.utils.DebugLogger;
import com.alibaba.poplayer.utils.Monitor;
import com.alibaba.poplayer.utils.PopLayerDebugActivity;
import com.alibaba.poplayer.utils.ViewUtils;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Lifecycle listener that turns Activity and fragment resumes into PopLayer events. All view work
 * is routed through a main-looper handler, and the only lifecycle callbacks that do anything are
 * created, paused and resumed.
 */
@Monitor.TargetClass
public final class InternalEventManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Bound to the main looper, so every dispatched event runs on the UI thread.
     * removeCallbacksAndMessages(null) on it drops every pending event at once, both on each
     * resume and in cancelPendingEvents.
     */
    private Handler handler;
    private Context context;
    private PopLayer popLayer;

    /**
     * Weak, so a finished Activity can still be collected. It is replaced on every resume, and
     * checkConsistency compares against it to drop events whose page is no longer in front.
     */
    @Monitor.TargetField(name = "page")
    private WeakReference<Activity> currentActivityRef;

    {
        // Instance initializer, which runs before the constructor body. Each new manager replaces
        // the one the JS plugin resolves, so the plugin always talks to the latest instance.
        PopLayerManager.weakEventManager = new WeakReference<InternalEventManager>(this);
    }

    public InternalEventManager(Context context, PopLayer popLayer) {
        // The main looper is used whatever thread constructs the manager, because the posted
        // runnables add views to the window.
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.popLayer = popLayer;
    }

    /**
     * Static and shared by all managers. It points at the last container built by
     * addOrReplaceWebView until clearCurrentWebViewContainer nulls it or the container is
     * collected.
     */
    private static WeakReference<PenetrateWebViewContainer> currentContainerRef;

    /**
     * JS bridge plugin that selects a handler by action name. Every branch runs inside one try
     * block, so any exception, including a JSON parse or cast failure, is reported through
     * callbackContext.error and returns false.
     */
    public static final class PopLayerManager extends WVApiPlugin {

        private static WeakReference<InternalEventManager> weakEventManager;

        @Override
        public boolean execute(String action, String params, WVCallBackContext callbackContext) {
            try {
                // Null when no manager has been constructed yet or the last one has been
                // collected. In either case the call fails with an empty error.
                InternalEventManager eventManager = weakEventManager == null ? null : weakEventManager.get();

                if (null == eventManager) {
                    DebugLogger.logMessage("PopLayerManager.execute.nullEventManager");
                    callbackContext.error("");
                    return false;
                }

                if ("call".equals(action)) {
                    return jsCall(params, eventManager, callbackContext);
                }

                if ("enableMock".equals(action)) {
                    return jsEnableMock(eventManager, params, callbackContext);
                }

                if ("clearCount".equals(action)) {
                    return jsClearCount(eventManager, callbackContext);
                }

                if ("openConsole".equals(action)) {
                    return jsOpenConsole(params);
                }

                if ("getIP".equals(action)) {
                    return jsGetIP(callbackContext, eventManager);
                }

                // Unknown action names end here with an error and false.
                callbackContext.error("PopLayerManager.execute.noMethodFound");
                return false;

            } catch (Throwable e) {
                DebugLogger.logError("PopLayerManager.execute.error", e);
                // The error text joins toString() and getMessage() with a newline, so the page
                // receives both the exception class and its message.
                callbackContext.error(e.toString() + '\n' + e.getMessage());
                return false;
            }
        }

        private boolean jsGetIP(WVCallBackContext callbackContext, InternalEventManager eventManager) throws JSONException {
            WifiInfo wifiInfo = ((WifiManager) eventManager.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            // getIpAddress holds the first octet in the low byte, so bytes are read low to high.
            // Example: 0x0101A8C0 yields 0xC0, 0xA8, 0x01, 0x01, that is 192.168.1.1.
            String ip = String.format(Locale.getDefault(), "%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
            DebugLogger.log("PopLayerManager.jsGetIp.ip{%s}", ip);
            callbackContext.success(new JSONObject().put("ip", ip).toString());
            return true;
        }

        private boolean jsOpenConsole(String params) throws JSONException {
            // params must be JSON object text. Any other value fails the cast and is reported by
            // the catch in execute.
            JSONObject paramsObject = (JSONObject) new JSONTokener(params).nextValue();
            String windvaneServerAddress = paramsObject.optString("windvane", "");
            // When the keys are missing, the address is empty and the log cache size is 50.
            int logCacheSize = paramsObject.optInt("logCacheSize", 50);

            // mContext is the context the plugin inherits from its base class, not the manager's
            // context.
            Intent intent = new Intent(mContext, PopLayerDebugActivity.class);
            // Both values are handed to the debug activity as the query of the intent data.
            intent.setData(Uri.parse(String.format("http://console.example/n/poplayerdebug?windvane=%s&log_cache_size=%s", windvaneServerAddress, logCacheSize)));
            mContext.startActivity(intent);
            return true;
        }

        private boolean jsClearCount(InternalEventManager eventManager, WVCallBackContext callbackContext) {
            // Clears the whole preferences file, which resets the counts of every uuid, not just
            // one.
            eventManager.clearCount();
            callbackContext.success();
            return true;
        }

        private boolean jsCall(String params, InternalEventManager eventManager, WVCallBackContext callbackContext) throws JSONException {
            DebugLogger.log("PopLayerManager.jsCall.params{%s}", params);
            JSONObject paramsObject = (JSONObject) new JSONTokener(params).nextValue();
            // url is the only required key: getString throws when it is missing, and execute
            // reports that as an error. The other keys fall back to threshold 0.8, empty uuid,
            // ignoreTime true and timestamps of 0.
            String urlValue = paramsObject.getString("url");
            double modalThresholdValue = paramsObject.optDouble("modalThreshold", 0.8D);
            String uuidValue = paramsObject.optString("uuid", "");
            String debugInfoValue = paramsObject.optString("debugInfo");
            boolean ignoreTimeValue = paramsObject.optBoolean("ignoreTime", true);
            long startTimeStampValue = paramsObject.optLong("startTimeStamp");
            long endTimeStampValue = paramsObject.optLong("endTimeStamp");
            String paramValue = paramsObject.optString("param", "");
            IConfigItem configItem = new MockConfigItem(urlValue, modalThresholdValue, uuidValue, debugInfoValue, ignoreTimeValue, startTimeStampValue, endTimeStampValue);
            // Skips the blocked check, config lookup, accessibility check and consistency check of
            // the normal path. It attaches straight to the current Activity with an unnamed event
            // of type -1 that carries param.
            eventManager.addOrReplaceWebView(eventManager.getCurrentActivity(), configItem, new PopLayerEvent("", paramValue, -1));
            callbackContext.success();
            return true;
        }

        private boolean jsEnableMock(InternalEventManager eventManager, String params, WVCallBackContext callbackContext) throws JSONException, IllegalAccessException, IllegalArgumentException {
            DebugLogger.log("PopLayerManager.jsEnableMock.params{%s}", params);
            JSONObject paramsObject = (JSONObject) new JSONTokener(params).nextValue();
            // enable defaults to false, so a call without it takes the stopMock path.
            boolean jsValueEnable = paramsObject.optBoolean("enable", false);
            String jsValueConfig = paramsObject.optString("config", "");
            return jsValueEnable ? startMock(eventManager, jsValueConfig, callbackContext) : stopMock(eventManager, callbackContext);
        }

        private boolean startMock(InternalEventManager eventManager, String config, WVCallBackContext callbackContext) throws IllegalAccessException, IllegalArgumentException, JSONException {
            // When a mock is already installed, only its JSON is swapped in place. Wrapping a mock
            // inside another mock would stop stopMock from getting back to the real adapter in one
            // step.
            if (eventManager.popLayer.faceAdapter instanceof MockFaceAdapter) {
                ((MockFaceAdapter) eventManager.popLayer.faceAdapter).mockConfig = new JSONObject(config);
            } else {
                hookFaceAdapter(eventManager.popLayer, new MockFaceAdapter(eventManager.popLayer.faceAdapter, new JSONObject(config)));
            }
            // Reloading after the swap makes configuration be read again through the adapter now
            // in place.
            eventManager.popLayer.reloadConfig();
            DebugLogger.log("PopLayerManager.startMock.success");
            callbackContext.success();
            return true;
        }

        private boolean stopMock(InternalEventManager eventManager, WVCallBackContext callbackContext) throws IllegalAccessException, IllegalArgumentException {
            boolean opSuccess;
            // Succeeds only when a mock is installed. Its delegate is written back and
            // configuration is reloaded; otherwise the page gets an error and false.
            if (eventManager.popLayer.faceAdapter instanceof MockFaceAdapter) {
                MockFaceAdapter oldFaceAdapter = (MockFaceAdapter) eventManager.popLayer.faceAdapter;
                hookFaceAdapter(eventManager.popLayer, oldFaceAdapter.delegate);
                eventManager.popLayer.reloadConfig();
                opSuccess = true;
                DebugLogger.log("PopLayerManager.stopMock.success");
                callbackContext.success();
            } else {
                opSuccess = false;
                DebugLogger.log("PopLayerManager.stopMock.fail");
                callbackContext.error();
            }
            return opSuccess;
        }

        // replaces the first IFaceAdapter-valued field of PopLayer via reflection
        private void hookFaceAdapter(PopLayer popLayer, IFaceAdapter toFaceAdapter) throws IllegalAccessException {
            // The search goes by the runtime type of each field's current value, so a field whose
            // value is null is passed over. Without setAccessible, reading private fields would
            // throw IllegalAccessException.
            Field[] fields = PopLayer.class.getDeclaredFields();
            Field targetIFaceAdapter = null;
            for (Field field : fields) {
                field.setAccessible(true);
                Object fieldValue = field.get(popLayer);
                if (fieldValue instanceof IFaceAdapter) {
                    targetIFaceAdapter = field;
                    break;
                }
            }
            targetIFaceAdapter.set(popLayer, toFaceAdapter);
        }
    }

    /**
     * Wraps the real adapter. The three config-string getters answer from the mock JSON when it
     * has the key and otherwise fall back to the delegate. initializeConfigContainer and
     * addConfigObserver do nothing, and every other call is forwarded unchanged.
     */
    private static class MockFaceAdapter implements IFaceAdapter {

        private final IFaceAdapter delegate;
        /**
         * Not final, so startMock can swap in new mock JSON without rebuilding the wrapper.
         */
        private JSONObject mockConfig;

        public MockFaceAdapter(IFaceAdapter delegate, JSONObject mockConfig) {
            this.delegate = delegate;
            this.mockConfig = mockConfig;
        }


        @Override
        public void registerNavPreprocessor(Context context, PopLayer popLayer) {
            delegate.registerNavPreprocessor(context, popLayer);
        }

        @Override
        public void initializeConfigContainer(Context context, PopLayer popLayer) {

        }

        @Override
        public void addConfigObserver(Context context, PopLayer popLayer) {

        }

        @Override
        public String getConfigSet(Context context, PopLayer popLayer) {
            // optString returns the delegate's value only when the key is absent. The delegate is
            // still called every time, because the fallback argument is evaluated first. Example:
            // mock {"poplayer_config":"x"} returns "x".
            return mockConfig.optString("poplayer_config", delegate.getConfigSet(context, popLayer));
        }

        @Override
        public String getConfigItemByUuid(Context context, PopLayer popLayer, String uuid) {
            // The uuid itself is the key, looked up at the top level of the mock JSON.
            return mockConfig.optString(uuid, delegate.getConfigItemByUuid(context, popLayer, uuid));
        }

        @Override
        public String getConfigBuildBlackList(Context context, PopLayer popLayer) {
            // Same lookup pattern as getConfigSet, using the black-list key.
            return mockConfig.optString("poplayer_black_list", delegate.getConfigBuildBlackList(context, popLayer));
        }

        @Override
        public void navToUrl(Context context, PopLayer popLayer, String url) {
            delegate.navToUrl(context, popLayer, url);
        }

        @Override
        public IWVWebView buildWebView(Activity activity, PopLayer popLayer, IConfigItem configItem) {
            return delegate.buildWebView(activity, popLayer, configItem);
        }

        @Override
        public View buildAugmentedView(Context context, PopLayer popLayer, String augmentedProtocol) {
            return delegate.buildAugmentedView(context, popLayer, augmentedProtocol);
        }

        @Override
        public long getCurrentTimeStamp(Context context, PopLayer popLayer) {
            return delegate.getCurrentTimeStamp(context, popLayer);
        }
    }

    /**
     * Immutable config item built from the fields of a JS call. It has no URI, no extra and is
     * never embedded.
     */
    private static class MockConfigItem implements IConfigItem {

        private final String url;
        private final double modalThreshold;
        private final String uuid;
        private final String debugInfo;
        private final boolean ignoreTime;
        private final long startTimeStamp;
        private final long endTimeStamp;

        private MockConfigItem(String url, double modalThreshold, String uuid, String debugInfo, boolean ignoreTime, long startTimeStamp, long endTimeStamp) {
            this.url = url;
            this.modalThreshold = modalThreshold;
            this.uuid = uuid;
            this.debugInfo = debugInfo;
            this.ignoreTime = ignoreTime;
            this.startTimeStamp = startTimeStamp;
            this.endTimeStamp = endTimeStamp;
        }

        @Override
        public String getUri() {
            // No URI is given; getUris returns an empty array instead.
            return null;
        }

        @Override
        public String[] getUris() {
            return new String[0];
        }

        @Override
        public String getUrl() {
            return this.url;
        }

        @Override
        public double getModalThreshold() {
            return this.modalThreshold;
        }

        @Override
        public String getUuid() {
            return this.uuid;
        }

        @Override
        public void setJsonString(String jsonString) {

        }

        @Override
        public boolean isEmbed() {
            return false;
        }

        @Override
        public JSONObject getExtra() {
            return null;
        }

        @Override
        public double getTimeoutWhenNext() {
            return 0D;
        }

        @Override
        public String getDebugInfo() {
            return this.debugInfo;
        }

        @Override
        public boolean ignoreTime() {
            return this.ignoreTime;
        }

        @Override
        public long getStartTimeStamp() {
            return this.startTimeStamp;
        }

        @Override
        public long getEndTimeStamp() {
            return this.endTimeStamp;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            // Pause only logs. Containers are removed on the next resume, not here.
            DebugLogger.log("EventManager.onActivityPaused.activity{%s}", activity.getClass().getName());
        } catch (Throwable e) {
            DebugLogger.logError("EventManager.onActivityPaused.removeWebView.error.", e);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        try {
            // getIntent may be null, in which case null is logged as the parameter.
            String param = activity.getIntent() == null ? null : activity.getIntent().getDataString();
            DebugLogger.log("EventManager.onActivityCreated.activity{%s}.withParam{%s}", activity.getClass().getName(), param);
        } catch (Throwable e) {
            DebugLogger.logError("EventManager.onActivityCreated.error", e);
        }
        //do nothing with activity created
    }

    @Override
    public void onActivityResumed(final Activity activity) {
        // appendIntentData is true, so the Activity's intent data becomes the event parameter
        // unless a parameter is already given.
        onActivityOrFragmentResumed(activity, null, null, true);
    }
    //when page change
    private void removePopLayerIfNeeded(Activity preActivity, Activity curActivity, boolean isFragment) {
        // The caller passes the resuming Activity as preActivity and the previously stored one as
        // curActivity. The search therefore looks at the window of the page being replaced, using
        // the fixed container id.
        PenetrateWebViewContainer webContainer = ((PenetrateWebViewContainer) curActivity
            .findViewById(PopLayerResources.ViewIds.poplayer_penetrate_webview_container_id));
        if (webContainer != null) {
            // Embedded containers are never removed when the page changes.
            if(webContainer.isEmbed()) {
                DebugLogger.log("EventManager.removePopLayerIfNeed.embed.notRemove.embed");
            }else {
                // the same activity with the same intent data keeps its PopLayer
                if (!isFragment && preActivity == curActivity) {
                    boolean isEqualtoPreIntent = true;
                    if (preActivity != null && curActivity != null) {
                        Intent preIntent = preActivity.getIntent();
                        Intent curIntent = curActivity.getIntent();
                        if (preIntent == null && curIntent == null) {
                            DebugLogger.log("EventManager.removePopLayerIfNeed.notRemove.curActivity: no intent ");
                        } else {
                            if (preIntent != null && curIntent != null) {
                                String preStr = preIntent.getDataString();
                                String curStr = curIntent.getDataString();
                                if (preStr == null && curStr == null) {
                                    DebugLogger.log("EventManager.removePopLayerIfNeed.notRemove.curActivity: no intent.dataString ");
                                } else {
                                    if (preStr != null && curStr != null) {
                                        isEqualtoPreIntent = preStr.equals(curStr);
                                        DebugLogger.log("EventManager.removePopLayerIfNeed.notRemove.curActivity: intent.dataString equal:%s", isEqualtoPreIntent);
                                    } else {
                                        isEqualtoPreIntent = false;
                                    }
                                }
                            } else {
                                isEqualtoPreIntent = false;
                            }
                        }
                    } else {
                        // Unreachable given the outer identity check and the caller's null check,
                        // but it defaults to removal.
                        isEqualtoPreIntent = false;
                    }
                    if (isEqualtoPreIntent) {
                        DebugLogger.log("EventManager.removePopLayerIfNeed.notRemove.curActivity == preActivity and curIntent == preIntent ");
                        return;
                    }
                }
                // Reached for every fragment resume and for any change of Activity, as long as the
                // container is not embedded.
                webContainer.removeMe();
                if (isFragment) {
                    DebugLogger.log("EventManager.removePopLayerIfNeed.Fragment.remove");
                } else {
                    DebugLogger.log("EventManager.removePopLayerIfNeed.remove");
                }
            }
        }
    }


    /**
     * Public entry for fragments. Empty names are ignored, and the stored Activity is used as
     * host, so the fragment is taken to belong to the last resumed Activity. Failures are only
     * logged.
     */
    public void onFragmentResumed(String fragmentName, String activityEventParam, boolean appendIntentData) {
        try {
            if (TextUtils.isEmpty(fragmentName)) {
                return;
            }
            onActivityOrFragmentResumed(ViewUtils.getReferent(currentActivityRef), fragmentName, activityEventParam, appendIntentData);
        } catch (Throwable e) {
            DebugLogger.logError("EventManager.onFragmentResumed.fail.", e);
        }
    }

    /**
     * Order matters here. Removal is checked against the old reference before it is replaced, and
     * pending callbacks are cleared so events posted for the previous page never fire on the new
     * one.
     */
    private void onActivityOrFragmentResumed(final Activity activity, String fragmentName, String activityEventParam, boolean appendIntentData) {
        try {
            if (activity == null) {
                DebugLogger.log("EventManager.onActivityOrInnerViewResumed.activity is null");
                return;
            }
            boolean isFragment = !TextUtils.isEmpty(fragmentName);
            // Fragment resumes count only for Activity classes annotated to allow fragment popups.
            if (isFragment && !isAllowedPopupFromFragment(activity)) {
                DebugLogger.log("EventManager.onActivityOrFragmentResumed.isAllowedPopupFromFragmentNotice=false");
                return;
            }

            Activity curActivity = ViewUtils.getReferent(currentActivityRef);
            if(null != curActivity) {
                removePopLayerIfNeeded(activity, curActivity, isFragment);
            }

            // Clears every pending runnable on this handler, including those posted by
            // dispatchEvent from other callers.
            handler.removeCallbacksAndMessages(null);
            currentActivityRef = new WeakReference<Activity>(activity);

            // An explicit parameter wins. The intent data is used only when the parameter is empty
            // and appendIntentData is set.
            if (appendIntentData && TextUtils.isEmpty(activityEventParam)) {
                activityEventParam = activity.getIntent() == null ? null : activity.getIntent().getDataString();
            }
            popLayer.setCurrentParam(activityEventParam);

            DebugLogger.log("EventManager.onActivityOrInnerViewResumed.activity{%s}.withParam{%s}", activity.getClass().getName(), activityEventParam);

            // No event fires for manual-popup Activities, or when the same Activity object resumes
            // again without a fragment. Otherwise the event is named like com.x.MainActivity or
            // com.x.MainActivity.HomeFragment and posted with type 2 after 50 ms.
            if (!isManualPopup(activity) && (isFragment || activity != curActivity)) {
                String event = isFragment ? new StringBuilder(activity.getClass().getName()).append(".").append(fragmentName).toString() : activity.getClass().getName();
                dispatchEvent(new PopLayerEvent(event, activityEventParam, 2), 50);
            }

        } catch (Throwable e) {
            DebugLogger.logError("EventManager.onActivityOrInnerViewResumed.fail.", e);
        }
    }

    /**
     * Runs inside the posted runnable. It stops when configuration is blocked, when the page
     * changed since dispatch, when no config item matches, or when the accessibility check aborts.
     */
    private void addWebViewIfNeeded(WeakReference<Activity> weakReference, PopLayerEvent event) throws Exception {
        DebugLogger.log("EventManager.addWebViewIfNeed.currentConfigSet{%s}.eventType{%s}", popLayer.configManager.getCurrentConfigSet(), PopLayerEvent.EventType.nameOf(event.eventType));

        if (popLayer.configManager.isBlocked()) {
            return;
        }
        // Returns null unless the Activity captured at dispatch time is still the current one.
        Activity targetActivity = checkConsistency(weakReference);
        if (null != targetActivity) {
            IConfigItem configItem = popLayer.configManager.findConfigItem(event, targetActivity);
            if (null != configItem) {
                if (shouldAbortByBlindFunction(configItem)) {
                    return;
                }
                addOrReplaceWebView(targetActivity, configItem, event);
            }
        }
    }

    /**
     * An Activity counts as manual when its class name is in PopLayer's manual set or its class
     * carries the PopupOnlyManually annotation.
     */
    private boolean isManualPopup(Activity activity) {
        PopupOnlyManually popupOnlyManually = activity.getClass().getAnnotation(PopupOnlyManually.class);
        boolean contains = popLayer.manualPopupActivities.contains(activity.getClass().getName());
        DebugLogger.log("EventManager.isManaulPopup?contains=%s&popupOnlyManually=%s", contains, popupOnlyManually);
        return contains || popupOnlyManually != null;
    }

    private boolean isAllowedPopupFromFragment(Activity activity) {
        PopupAllowedFromFragment popupAllowedFromFragment = activity.getClass().getAnnotation(PopupAllowedFromFragment.class);
        return popupAllowedFromFragment != null;
    }

    /**
     * Aborts only when touch exploration is on and the layer lets touches through, that is when
     * the threshold is below 1.0. Example: a threshold of 0.8 aborts with touch exploration on,
     * while 1.0 still shows.
     */
    private boolean shouldAbortByBlindFunction(IConfigItem configItem) {
        boolean abort = false;
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Without an accessibility service the layer is never aborted.
        if (accessibilityManager != null) {
            boolean tEnabled = accessibilityManager.isTouchExplorationEnabled();
            boolean penetrated = configItem.getModalThreshold() < 1.0d;
            DebugLogger.log("EventManager.abortByBlindFunction.enabled{%s}&penetrated{%s}", tEnabled, penetrated);
            abort = tEnabled && penetrated;
        }
        return abort;
    }

    private Activity checkConsistency(WeakReference<Activity> weakReference) {
        Activity activity = weakReference == null ? null : weakReference.get();
        if (activity == null) {
            DebugLogger.log("EventManager.checkConsistency.return.null=activity");
            return null;
        }
        // Both references must still be alive and point to the same Activity object.
        Activity currentCtx = getCurrentActivity();
        if (currentCtx == null) {
            DebugLogger.log("EventManager.checkConsistency.return.null=mCurrentActivity");
            return null;
        }
        if (!currentCtx.equals(activity)) {
            DebugLogger.log("EventManager.checkConsistency.return.currentActivity!=activity");
            return null;
        }
        DebugLogger.log("EventManager.checkConsistency.success");
        return activity;
    }


    /**
     * Keeps at most one container per window, found by its fixed id. An existing container's
     * timeout decides the outcome: 0 keeps it, a negative value always replaces it, and a positive
     * value replaces it once it is older than that many seconds. Example: timeout 5 with a
     * birthday 7 s ago gives 7 > 5, so it is replaced; 3 s ago keeps it.
     */
    void addOrReplaceWebView(Activity activity, IConfigItem configItem, PopLayerEvent event) {
        PenetrateWebViewContainer webContainer = (PenetrateWebViewContainer) activity.getWindow().findViewById(PopLayerResources.ViewIds.poplayer_penetrate_webview_container_id);

        if (webContainer != null) {
            double timeout = webContainer.getTimeoutWhenNext();
            if (0.0D == timeout) {
                DebugLogger.logMessage("EventManager.addOrReplaceWebView.return.alreadyExist.withTimeout{0}?activity=" + activity);
                return;
            }
            if (timeout < 0.0D) {
                webContainer.removeMe();
                // After removeMe the recursive call builds a fresh container for the new config
                // item.
                addOrReplaceWebView(activity, configItem, event);
                return;
            }

            if ((System.currentTimeMillis() - webContainer.birthday) / 1000.d > timeout) {
                webContainer.removeMe();
                addOrReplaceWebView(activity, configItem, event);
                return;
            }

            DebugLogger.logMessage("EventManager.addOrReplaceWebView.return.alreadyExist.withTimeout{" + timeout + "}?activity=" + activity);
            return;
        }

        PenetrateWebViewContainer penetrateWebViewContainer = new PenetrateWebViewContainer(activity);
        penetrateWebViewContainer.setId(PopLayerResources.ViewIds.poplayer_penetrate_webview_container_id);
        // Starts invisible. It is shown later by displayMe, or right away below when debug info
        // forces display.
        penetrateWebViewContainer.setVisibility(View.INVISIBLE);
        IWVWebView webView = popLayer.faceAdapter.buildWebView(activity, popLayer, configItem);
        // Defines a read-only window._ua_popLayer holding "PopLayer/" plus the library version,
        // loaded before the page content is set.
        String _ua_config = String.format("javascript:(function () {Object.defineProperty(window,'_ua_popLayer',{value:%s});}());", String.format("\"PopLayer/%s\"", popLayer.getVersion()));
        webView.loadUrl(_ua_config);
        penetrateWebViewContainer.setWebView(webView);
        // Maps the threshold to an alpha from 0 to 255, with the cast truncating. Example: 0.8 ×
        // 255 gives 204.
        penetrateWebViewContainer.setPenetrateAlpha((int) (configItem.getModalThreshold() * 255));
        penetrateWebViewContainer.setEmbed(configItem.isEmbed());
        penetrateWebViewContainer.setTimeoutWhenNext(configItem.getTimeoutWhenNext());
        penetrateWebViewContainer.setConfigItem(configItem);
        penetrateWebViewContainer.setPopLayerEvent(event);
        penetrateWebViewContainer.setActivity(activity);
        // Recorded before the container is attached, so getCurrentWebViewContainer already returns
        // it during the attach callbacks below.
        currentContainerRef = new WeakReference<PenetrateWebViewContainer>(penetrateWebViewContainer);
        // Full-size content view, brought to the front so it sits above the page's own views.
        activity.getWindow().addContentView(penetrateWebViewContainer, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        penetrateWebViewContainer.bringToFront();
        // The config manager is told of the attach first, then PopLayer gets its added callback.
        popLayer.configManager.onContainerAttached(activity, configItem, penetrateWebViewContainer);
        popLayer.onWebViewAdded(activity, configItem, penetrateWebViewContainer, event);

        if (DebugInfoUtils.hasForceDisplay(configItem)) {
            penetrateWebViewContainer.displayMe();
        }
        DebugLogger.log("EventManager.addOrReplaceWebView.success.uuid{%s}.attachToActivity{%s}.loadUrl{%s}.use{%s}",
            configItem.getUuid(), activity, configItem.getUrl(), webView.getClass().getName());
    }

    private SharedPreferences getPreferences() {
        // Mode 0 is private mode. This file holds only the per-uuid counts, which is why
        // clearCount can clear all of it.
        return context.getSharedPreferences("sp_poplayer_xxx_yyy_zzz", 0);
    }

    /**
     * Null when no container was built, it was cleared, or it was collected.
     */
    static PenetrateWebViewContainer getCurrentWebViewContainer() {
        return ViewUtils.getReferent(currentContainerRef);
    }

    static void clearCurrentWebViewContainer() {
        currentContainerRef = null;
        DebugLogger.log("InternalEventManager.clearCurrentWebViewContainer");
    }

    Activity getCurrentActivity() {
        return ViewUtils.getReferent(currentActivityRef);
    }

    /**
     * Reads, adds one and writes with apply. apply updates the in-memory value at once and writes
     * to disk later, so the next read sees it. The first call for a uuid returns 1.
     */
    int incrementCount(String uuid) {
        SharedPreferences sharedPreferences = getPreferences();
        int value = sharedPreferences.getInt(uuid, 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int newValue = value + 1;
        editor.putInt(uuid, newValue).apply();
        return newValue;
    }

    void clearCount() {
        getPreferences().edit().clear().apply();
    }

    /**
     * Negative delays are clamped to 0. With a positive delay while configuration is updating, the
     * event is queued right away instead of posted; a zero delay always posts, and the runnable
     * checks again.
     */
    void dispatchEvent(final PopLayerEvent event, long delayMillis) {
        if (delayMillis < 0L) {
            delayMillis = 0L;
        }
        // Captures the reference as it is at dispatch time. The runnable later compares it with
        // whatever is current, and events from a page the user has left are dropped.
        final WeakReference activityWhenDispatch = currentActivityRef;
        if (delayMillis > 0L && popLayer.configManager.isUpdating()) {
            popLayer.configManager.addWaitingEvent(event);
            DebugLogger.logMessage("EventManager$Runnable.run.configUpdating.addWaitingEvent");
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An intercepted event is consumed and goes no further.
                        if (popLayer.interceptEvent(event)) {
                            DebugLogger.log("EventManager.interceptEvent");
                        } else if (popLayer.configManager.isUpdating()) {
                            popLayer.configManager.addWaitingEvent(event);
                            DebugLogger.logMessage("EventManager$Runnable.run.configUpdating.addWaitingEvent");
                        } else {
                            addWebViewIfNeeded(activityWhenDispatch, event);
                        }
                    } catch (Throwable e) {
                        DebugLogger.logError("EventManager.addWebViewIfNeed.error", e);
                    }
                }
            }, delayMillis);
            DebugLogger.log("EventManager.dispatchEvent?event=%s&delayMillis=%s", event, delayMillis);
        }
    }

    /**
     * Removes only runnables posted on this handler. Events already queued in the config manager
     * are not affected.
     */
    void cancelPendingEvents() {
        handler.removeCallbacksAndMessages(null);
    }

}
