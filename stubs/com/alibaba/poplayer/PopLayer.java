// Stand-in for the popup layer SDK (PopLayer): the core that holds the host's face adapter, the
// popup configs (ConfigManager), the Activities that only pop up when asked, and is told as popup
// containers are added, shown and removed. Pages talk to it through the WVPopLayer and WVUIToast
// bridge plugins.
package com.alibaba.poplayer;

import android.app.Activity;
import android.content.Context;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.widget.Toast;

import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.norm.IFaceAdapter;
import com.alibaba.poplayer.utils.DebugLogger;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * getInstance returns the most recently constructed instance, whose constructor reloads the
 * configs at once, so the face adapter must be ready when passed in. The shown container is held
 * weakly: notifyViewDisplayed records it, notifyViewRemoved clears it only for that same
 * container, and interceptEvent holds back every event while it is alive. Both bridge plugins hold
 * their container weakly and fail once it is gone; PopLayerWVPlugin handles display, close and
 * navToUrl (reading url from the JSON params and needing an instance), and UIToastWVPlugin shows
 * the message, which is empty when the params do not parse.
 */
public class PopLayer {
    public static final String VERSION = "1.0";

    /** Activities so marked pop up only when asked to. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PopupOnlyManually {
    }

    /** Activities so marked also pop up on their fragments' resume. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PopupAllowedFromFragment {
    }

    /** Something that may bring up a popup: a page (uri) with its parameter. */
    public static class PopLayerEvent {
        public static final class EventType {
            public static final int MANUAL = -1;
            public static final int APP_LAUNCH = 1;
            public static final int PAGE_SWITCH = 2;

            public static String nameOf(int eventType) {
                switch (eventType) {
                    case MANUAL:
                        return "manual";
                    case APP_LAUNCH:
                        return "app_launch";
                    case PAGE_SWITCH:
                        return "page_switch";
                    default:
                        return "unknown(" + eventType + ")";
                }
            }
        }

        public final String uri;
        public final String param;
        public final int eventType;

        public PopLayerEvent(String uri, String param, int eventType) {
            this.uri = uri;
            this.param = param;
            this.eventType = eventType;
        }
    }

    /** The page's WVPopLayer object: display, close, navToUrl. */
    public static class PopLayerWVPlugin extends WVApiPlugin {
        private final WeakReference<PenetrateWebViewContainer> mContainer;

        public PopLayerWVPlugin(PenetrateWebViewContainer container) {
            mContainer = new WeakReference<>(container);
        }

        @Override
        public boolean execute(String action, String params, WVCallBackContext callback) {
            PenetrateWebViewContainer container = mContainer.get();
            PopLayer popLayer = getInstance();
            if (container == null) {
                callback.error();
                return false;
            }
            if ("display".equals(action)) {
                container.displayMe();
            } else if ("close".equals(action)) {
                container.removeMe();
            } else if ("navToUrl".equals(action) && popLayer != null) {
                try {
                    popLayer.faceAdapter.navToUrl(container.getContext(), popLayer, new JSONObject(params).getString("url"));
                } catch (JSONException e) {
                    callback.error(e.getMessage());
                    return false;
                }
            } else {
                return false;
            }
            callback.success();
            return true;
        }
    }

    /** The page's WVUIToast object: toast {"message": ...}. */
    public static class UIToastWVPlugin extends WVApiPlugin {
        private final WeakReference<PenetrateWebViewContainer> mContainer;

        public UIToastWVPlugin(PenetrateWebViewContainer container) {
            mContainer = new WeakReference<>(container);
        }

        @Override
        public boolean execute(String action, String params, WVCallBackContext callback) {
            PenetrateWebViewContainer container = mContainer.get();
            if (!"toast".equals(action) || container == null) {
                return false;
            }
            String message;
            try {
                message = new JSONObject(params).optString("message");
            } catch (JSONException e) {
                message = "";
            }
            Toast.makeText(container.getContext(), message, Toast.LENGTH_SHORT).show();
            callback.success();
            return true;
        }
    }

    private static PopLayer sInstance;

    IFaceAdapter faceAdapter;
    final ConfigManager configManager;
    final Set<String> manualPopupActivities = new HashSet<>();
    private final Context mContext;
    private String mCurrentParam;
    private WeakReference<PenetrateWebViewContainer> mShown;

    public PopLayer(Context context, IFaceAdapter faceAdapter) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.faceAdapter = faceAdapter;
        configManager = new ConfigManager(this);
        synchronized (PopLayer.class) {
            sInstance = this;
        }
        reloadConfig();
    }

    public static synchronized PopLayer getInstance() {
        return sInstance;
    }

    /** The popup container shown now, or null. */
    public static PenetrateWebViewContainer getCurrentContainer() {
        PopLayer popLayer = getInstance();
        return popLayer == null || popLayer.mShown == null ? null : popLayer.mShown.get();
    }

    Context getContext() {
        return mContext;
    }

    IFaceAdapter getFaceAdapter() {
        return faceAdapter;
    }

    public String getVersion() {
        return VERSION;
    }

    public void addManualPopupActivity(String activityClassName) {
        manualPopupActivities.add(activityClassName);
    }

    public void reloadConfig() {
        configManager.reload();
    }

    public void setCurrentParam(String param) {
        mCurrentParam = param;
    }

    public String getCurrentParam() {
        return mCurrentParam;
    }

    /** Whether the event is kept from bringing up a popup (here: while one is shown). */
    public boolean interceptEvent(PopLayerEvent event) {
        return mShown != null && mShown.get() != null;
    }

    public void onWebViewAdded(Activity activity, IConfigItem configItem, PenetrateWebViewContainer container, PopLayerEvent event) {
        DebugLogger.log("PopLayer.onWebViewAdded{%s}", configItem.getUuid());
    }

    public void notifyViewDisplayed(PenetrateWebViewContainer container) {
        mShown = new WeakReference<>(container);
    }

    public void notifyViewRemoved(PenetrateWebViewContainer container) {
        if (mShown != null && mShown.get() == container) {
            mShown = null;
        }
    }
}
