// Stand-in for the floating window library the popup layer SDK's console is built on: a service
// that shows windows (by id) over other apps through the WindowManager, on intents sent to it
// (show, hide, close, send data), and hands the subclass their life cycle.
package com.alibaba.poplayer.utils.libs;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.alibaba.poplayer.utils.libs.ui.Window;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class StandOutWindow extends Service {
    public static final String ACTION_SHOW = "SHOW";
    public static final String ACTION_HIDE = "HIDE";
    public static final String ACTION_CLOSE = "CLOSE";
    public static final String ACTION_SEND_DATA = "SEND_DATA";

    private static final String EXTRA_ID = "id";
    private static final String EXTRA_REQUEST_CODE = "requestCode";
    private static final String EXTRA_DATA = "wei.mark.standout.data";
    private static final String EXTRA_FROM_CLASS = "fromCls";
    private static final String EXTRA_FROM_ID = "fromId";

    /** Where and how big a window is. */
    public static class StandOutLayoutParams extends WindowManager.LayoutParams {
        public final int minWidth;
        public final int minHeight;

        /** xpos/ypos of Integer.MIN_VALUE + 1 put the window in the middle. */
        public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos, int minWidth, int minHeight) {
            super(w, h, Build.VERSION.SDK_INT >= 26 ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE,
                    FLAG_NOT_FOCUSABLE, android.graphics.PixelFormat.TRANSLUCENT);
            gravity = Gravity.TOP | Gravity.LEFT;
            x = xpos == Integer.MIN_VALUE + 1 ? 0 : xpos;
            y = ypos == Integer.MIN_VALUE + 1 ? 0 : ypos;
            if (xpos == Integer.MIN_VALUE + 1 || ypos == Integer.MIN_VALUE + 1) {
                gravity = Gravity.CENTER;
            }
            this.minWidth = minWidth;
            this.minHeight = minHeight;
        }
    }

    /** An entry of a window's menu. */
    public static class DropDownListItem {
        public final int icon;
        public final String description;
        public final Runnable action;

        public DropDownListItem(int icon, String description, Runnable action) {
            this.icon = icon;
            this.description = description;
            this.action = action;
        }
    }

    private final Map<Integer, Window> mWindows = new HashMap<>();

    public abstract String getAppName();

    public abstract int getAppIcon();

    public abstract void createAndAttachView(int id, FrameLayout frame);

    public abstract StandOutLayoutParams getParams(int id, Window window);

    public String getTitle(int id) {
        return getAppName();
    }

    /**
     * This stub never reads these flags, whereas StandOut applies them to each window's
     * decorations and behaviour.
     */
    public int getFlags(int id) {
        return 0;
    }

    public String getPersistentNotificationTitle(int id) {
        return getAppName();
    }

    public int getHiddenIcon() {
        return getAppIcon();
    }

    public String getHiddenNotificationTitle(int id) {
        return getAppName();
    }

    public String getHiddenNotificationMessage(int id) {
        return "";
    }

    public Intent getHiddenNotificationIntent(int id) {
        return null;
    }

    public Animation getShowAnimation(int id) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(200);
        return animation;
    }

    public Animation getHideAnimation(int id) {
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(200);
        return animation;
    }

    /** Return true to keep the window from showing. */
    public boolean onShow(int id, Window window) {
        return false;
    }

    public boolean onHide(int id, Window window) {
        return false;
    }

    public boolean onClose(int id, Window window) {
        return false;
    }

    public boolean onCloseAll() {
        return false;
    }

    public List<DropDownListItem> getDropDownItems(int id) {
        return new ArrayList<>();
    }

    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
    }

    public final Window getWindow(int id) {
        return mWindows.get(id);
    }

    public final boolean isExistingId(int id) {
        return mWindows.containsKey(id);
    }

    public static Intent getShowIntent(Context context, Class<? extends StandOutWindow> cls, int id) {
        return new Intent(context, cls).setAction(ACTION_SHOW).putExtra(EXTRA_ID, id);
    }

    public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(getShowIntent(context, cls, id));
    }

    public static void sendData(Context context, Class<? extends StandOutWindow> toCls, int toId, int requestCode,
                                Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        context.startService(new Intent(context, toCls).setAction(ACTION_SEND_DATA).putExtra(EXTRA_ID, toId)
                .putExtra(EXTRA_REQUEST_CODE, requestCode).putExtra(EXTRA_DATA, data)
                .putExtra(EXTRA_FROM_CLASS, fromCls).putExtra(EXTRA_FROM_ID, fromId));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int id = intent.getIntExtra(EXTRA_ID, 0);
            String action = intent.getAction();
            if (ACTION_SHOW.equals(action)) {
                show(id);
            } else if (ACTION_HIDE.equals(action)) {
                hide(id);
            } else if (ACTION_CLOSE.equals(action)) {
                close(id);
            } else if (ACTION_SEND_DATA.equals(action)) {
                onReceiveData(id, intent.getIntExtra(EXTRA_REQUEST_CODE, 0), intent.getBundleExtra(EXTRA_DATA),
                        (Class<? extends StandOutWindow>) intent.getSerializableExtra(EXTRA_FROM_CLASS),
                        intent.getIntExtra(EXTRA_FROM_ID, 0));
            }
        }
        return START_NOT_STICKY;
    }

    private WindowManager windowManager() {
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Unlike StandOut, which shows a persistent notification and moves the service to the
     * foreground when a window opens, this stub only adds or reshows the view.
     */
    public final synchronized void show(int id) {
        Window window = mWindows.get(id);
        if (window == null) {
            window = new Window(this, id);
            mWindows.put(id, window);
            if (onShow(id, window)) {
                mWindows.remove(id);
                return;
            }
            windowManager().addView(window, getParams(id, window));
        } else {
            if (onShow(id, window)) {
                return;
            }
            window.setVisibility(View.VISIBLE);
        }
        window.startAnimation(getShowAnimation(id));
    }

    public final synchronized void hide(int id) {
        Window window = mWindows.get(id);
        // StandOut posts a notification that brings a hidden window back; this stub posts none, so
        // only a later show request for the id restores it.
        if (window != null && !onHide(id, window)) {
            window.startAnimation(getHideAnimation(id));
            window.setVisibility(View.GONE);
        }
    }

    public final synchronized void close(int id) {
        Window window = mWindows.get(id);
        if (window != null && !onClose(id, window)) {
            mWindows.remove(id);
            windowManager().removeView(window);
            if (mWindows.isEmpty()) {
                stopSelf();
            }
        }
    }

    public final synchronized void closeAll() {
        if (onCloseAll()) {
            return;
        }
        for (Integer id : new ArrayList<>(mWindows.keySet())) {
            close(id);
        }
    }
}
