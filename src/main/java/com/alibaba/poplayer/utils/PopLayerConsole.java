/*
 * Runs a floating debug console window with a log terminal and a status panel about the current
 * PopLayer. While the window is shown, a main-thread handler rebuilds the status panel every
 * second from the monitored fields, and hiding or closing the window cancels that loop.
 * logToConsole packs each log entry into a Bundle and sends it to window 0. onReceiveData stores
 * that entry and redraws the terminal through the selected tag filter. Drop-down actions clear the
 * logs, choose a tag, toggle the status line, show the page HTML and toggle a touch overlay that
 * highlights views.
 */
package com.alibaba.poplayer.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.poplayer.PopLayer;
import com.alibaba.poplayer.PopLayerResources.AnimIds;
import com.alibaba.poplayer.PopLayerResources.LayoutIds;
import com.alibaba.poplayer.PopLayerResources.ViewIds;
import com.alibaba.poplayer.norm.IConfigItem;
import com.alibaba.poplayer.utils.Monitor.MonitorEntry;
import com.alibaba.poplayer.utils.libs.StandOutWindow;
import com.alibaba.poplayer.utils.libs.constants.WindowFlags;
import com.alibaba.poplayer.utils.libs.ui.Window;
import com.alibaba.poplayer.view.PenetrateWebViewContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class PopLayerConsole extends StandOutWindow
{
    /**
     * Static so that the static logToConsole can reach the running service. Until onCreate sets
     * it, or once the context is collected, logToConsole finds no context and drops the message.
     */
    private static WeakReference<Context> appContext;

    /**
     * Maps the index picked in the Choose tag dialog to a log tag, so the cases must stay in the
     * same order as that dialog's tag array. An index outside 0 to 3 keeps the previous tag but
     * still redraws the log.
     */
    private final class TagChooseListener implements DialogInterface.OnClickListener
    {
        private final Window window;

        public TagChooseListener(Window window)
        {
            this.window = window;
        }

        @Override
        public void onClick(DialogInterface arg0, int which)
        {
            switch (which)
            {
            case 0:
                logFilter.selectedTag = "All";
                break;
            case 1:
                logFilter.selectedTag = "WebConsole";
                break;
            case 2:
                logFilter.selectedTag = "WindVane";
                break;
            case 3:
                logFilter.selectedTag = "PopLayer";
                break;
            }
            refreshLogView(window);
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        appContext = new WeakReference<Context>(getApplicationContext());
    }

    /**
     * Overlay touch handler for the view tracker. On press it highlights every view that the
     * current container's selector reports under the finger, and on release or cancel it restores
     * their backgrounds. It returns true for every event, so touches never reach the activity
     * while the overlay is up.
     */
    private class TouchInterceptor implements View.OnTouchListener
    {
        /**
         * The same drawable instance is set on all highlighted views at once.
         */
        private final Drawable highlightDrawable = new ColorDrawable(0x88000000);

        /**
         * Views highlighted by the last press; null between gestures.
         */
        private View[] targetViews;

        @Override
        @SuppressLint("ClickableViewAccessibility")
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public boolean onTouch(View v, MotionEvent event)
        {
            // Raw coordinates are relative to the screen, not to the overlay view.
            int x = (int)event.getRawX();
            int y = (int)event.getRawY();
            switch (event.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                // Views under the touch point are looked up on press; nothing is selected while
                // no container is shown.
                PenetrateWebViewContainer container = PopLayer.getCurrentContainer();
                if (container == null)
                {
                    break;
                }
                targetViews = container.sando.getSelector().selectViewsAt(x, y);
                for (View targetView : targetViews)
                {
                    // The original background is kept in a view tag so the release branch can put
                    // it back, which is why it must be stored before the highlight replaces it.
                    targetView.setTag(
                            ViewIds.poplayer_sando_register_background_tag_id,
                            targetView.getBackground());
                    targetView.setBackground(highlightDrawable);
                    DebugLogger.logDebug("IntercepterLsn.onTouch.select.view{%s}", describeViewTree(targetView));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // targetViews stays null when no DOWN filled it, so there is nothing to restore.
                for (View targetView : targetViews == null ? new View[0] : targetViews)
                {
                    targetView.setBackground((Drawable)targetView.getTag(ViewIds.poplayer_sando_register_background_tag_id));
                }
                // Clearing it means that a later press with no container leaves nothing to restore
                // a second time.
                targetViews = null;
            default:
                break;
            }
            return true;
        }

    }

    /**
     * Lists the view and then each ancestor, one toString per line, walking getParent until the
     * parent is null or not a View. For example, a button inside a layout inside the decor view
     * gives three lines, with the button first.
     */
    private String describeViewTree(View view)
    {
        List<View> viewTree = new ArrayList<View>();
        viewTree.add(view);
        for (;;)
        {
            ViewParent p = view.getParent();
            if (p instanceof View)
            {
                view = (View)p;
                viewTree.add(view);
            }
            else
            {
                break;
            }
        }
        StringBuilder builder = new StringBuilder();
        for (View v : viewTree)
        {
            builder.append(v.toString()).append('\n');
        }
        return builder.toString();
    }

    /**
     * JavaScript bridge object that the Look up html source action registers on the PopLayer web
     * view; the injected script calls it with the page markup.
     */
    private class DebugPlugin extends WVApiPlugin
    {

        @Override
        public boolean execute(String action, String params, WVCallBackContext callbackContext)
        {
            boolean result = false;
            try
            {
                if ("showHtmlSource".equals(action))
                {
                    result = showSource(params, callbackContext);
                }
                else
                {
                    callbackContext.error("No method");
                }
            }
            catch (Throwable e)
            {
                DebugLogger.logError("DebugWVPlugin.execute.error", e);
                callbackContext.error(e.toString());
            }
            return result;
        }

        private boolean showSource(String params, WVCallBackContext callbackContext) throws JSONException
        {
            // params must be a JSON object, because any other JSON value fails the cast, which
            // execute catches and reports. A missing htmlSrc becomes an empty string through
            // optString.
            JSONObject obj = (JSONObject)new JSONTokener(params).nextValue();
            String source = obj.optString("htmlSrc");
            AlertDialog dialog = new AlertDialog.Builder(PopLayerConsole.this.getApplicationContext())
                    .setTitle("Html Source")
                    .setMessage(source)
                    .create();
            // The dialog is built on the application context, which has no activity window token,
            // so it needs a system alert window type before show.
            dialog.getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();

            callbackContext.success();
            return true;
        }

    }

    /**
     * Main-thread handler that runs the once-a-second status refresh. onHide, onClose and
     * onCloseAll clear all of its callbacks to stop that refresh.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Tag filter shared by the Choose tag dialog and refreshLogView.
     */
    private final LogFilter logFilter = new LogFilter();

    @Override
    public String getAppName()
    {
        return "PopLayerConsole";
    }

    @Override
    public int getAppIcon()
    {
        return android.R.drawable.btn_star;
    }

    @Override
    public String getTitle(int id)
    {
        return getAppName();
    }

    @Override
    public void createAndAttachView(int id, FrameLayout frame)
    {
        // attachToRoot is true, so the layout becomes a child of frame and the returned view is
        // frame itself; the lookups below search its inflated children.
        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutIds.console_textview, frame, true);
        TextView terminalOutView = (TextView)view.findViewById(ViewIds.terminal_output);
        // Scrolling lets the log text move inside its fixed height. The status view uses
        // LinkMovementMethod so that the ClickableSpans set by updateStatus receive taps.
        terminalOutView.setMovementMethod(ScrollingMovementMethod.getInstance());
        TextView statusView = (TextView)view.findViewById(ViewIds.status);
        statusView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public StandOutLayoutParams getParams(int id, Window window)
    {
        // The window takes the full screen width and half the screen height, so a 1080 by 1920
        // display gives a 1080 by 960 window.
        int displayHeight = getResources().getDisplayMetrics().heightPixels;
        int displayWidth = getResources().getDisplayMetrics().widthPixels;
        return new StandOutLayoutParams(id, displayWidth, displayHeight / 2,
                        Integer.MIN_VALUE + 1, Integer.MIN_VALUE + 1, 100, 100);

    }

    @Override
    public int getFlags(int id)
    {
        return WindowFlags.ONGOING_FLAG_WAKE_LOCK |
                WindowFlags.DROP_SHADOW_ENABLED |
                WindowFlags.DISPLAY_WHEN_HOME_ONLY |
                WindowFlags.ALWAYS_ON_TOP |
                WindowFlags.BLOCK_OUTSIDE_TOUCH;
    }

    @Override
    public String getPersistentNotificationTitle(int id)
    {
        return PopLayerConsole.this.getAppName() + " Running";
    }

    @Override
    public int getHiddenIcon()
    {
        return android.R.drawable.ic_menu_info_details;
    }

    @Override
    public String getHiddenNotificationTitle(int id)
    {
        return PopLayerConsole.this.getAppName() + " Hidden";
    }

    @Override
    public String getHiddenNotificationMessage(int id)
    {
        return "Click to restore PopLayerConsole";
    }

    @Override
    public Intent getHiddenNotificationIntent(int id)
    {
        // Tapping the hidden notification reopens this same window id.
        return getShowIntent(this, PopLayerConsole.this.getClass(), id);
    }

    @Override
    public Animation getShowAnimation(int id)
    {
        // The console animation is used only when the id already exists; otherwise the superclass
        // default applies.
        return PopLayerConsole.this.isExistingId(id) ?
                AnimationUtils.loadAnimation(this, AnimIds.console_show) :
                PopLayerConsole.super.getShowAnimation(id);
    }

    @Override
    public Animation getHideAnimation(int id)
    {
        return AnimationUtils.loadAnimation(this, AnimIds.console_hide);
    }

    @Override
    public boolean onShow(int id, final Window window)
    {
        // Starts a self-rescheduling refresh in which each run updates the status and posts itself
        // again one second later. If updateStatus throws, the repost is skipped, so the refresh
        // stops until the window is shown again.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                try
                {
                    PopLayerConsole.this.updateStatus(window);
                    PopLayerConsole.this.handler.postDelayed(this, 1000);
                }
                catch (Exception e)
                {
                    Log.e("PopLayer", "PopLayerConsole.updateStatus.error", e);
                }
            }
        });
        return super.onShow(id, window);
    }

    @Override
    public boolean onHide(int id, Window window)
    {
        // Passing null removes every pending runnable and message, which ends the status loop.
        handler.removeCallbacksAndMessages(null);
        return PopLayerConsole.super.onHide(id, window);
    }

    @Override
    public boolean onClose(int id, Window window)
    {
        handler.removeCallbacksAndMessages(null);
        return PopLayerConsole.super.onClose(id, window);
    }

    @Override
    public boolean onCloseAll()
    {
        handler.removeCallbacksAndMessages(null);
        return super.onCloseAll();
    }

    @Override
    public List<DropDownListItem> getDropDownItems(final int id)
    {
        // Builds the five window menu actions. Three of them look their window up by id when run
        // and do nothing if it is gone; the html source and view tracker actions work on the
        // current PopLayer or activity instead.
        List<DropDownListItem> actions = new ArrayList<StandOutWindow.DropDownListItem>();
        actions.add(new DropDownListItem(
                android.R.drawable.ic_menu_delete,
                "Clear terminal log",
                new Runnable() {

                    @Override
                    public void run()
                    {
                        Window window = getWindow(id);
                        if (window != null)
                        {
                            // The shared log store is cleared first so that the redraw shows an
                            // empty terminal.
                            ConsoleLogger.clearLogs();
                            refreshLogView(window);
                        }
                    }
                }));
        actions.add(new DropDownListItem(
                android.R.drawable.ic_menu_sort_by_size,
                "Choose tag",
                new Runnable() {

                    @Override
                    public void run()
                    {
                        Window window = getWindow(id);
                        if (window != null)
                        {
                            // The tag array order must match the index cases in TagChooseListener.
                            // As with the other application-context dialogs, it needs the system
                            // alert type before show.
                            AlertDialog dialog = new AlertDialog.Builder(
                                    PopLayerConsole.this.getApplicationContext(),
                                    AlertDialog.THEME_HOLO_LIGHT)
                                    .setAdapter(
                                            new ArrayAdapter<String>(
                                                    PopLayerConsole.this.getApplicationContext(),
                                                    LayoutIds.console_choose_log_tag,
                                                    ViewIds.tag,
                                                    new String[] {
                                                            "All",
                                                            "WebConsole",
                                                            "WindVane",
                                                            "PopLayer"
                                                    }),
                                            new TagChooseListener(window))
                                    .setTitle("Please choose a tag")
                                    .create();
                            dialog.getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
                            dialog.show();
                        }
                    }
                }));
        actions.add(new DropDownListItem(
                android.R.drawable.ic_menu_more,
                "Toggle status line",
                new Runnable() {

                    @Override
                    public void run()
                    {
                        Window window = getWindow(id);
                        if (window != null)
                        {
                            View statusView = window.findViewById(ViewIds.status);
                            // Only VISIBLE flips to GONE; GONE or INVISIBLE becomes VISIBLE.
                            statusView.setVisibility(
                                            statusView.getVisibility() == View.VISIBLE ?
                                                    View.GONE :
                                                    View.VISIBLE);
                        }
                    }
                }));
        actions.add(new DropDownListItem(
                android.R.drawable.ic_menu_view,
                "Look up html source",
                new Runnable() {

                    @Override
                    public void run()
                    {
                        PenetrateWebViewContainer container = PopLayer.getCurrentContainer();
                        if (container == null)
                        {
                            Toast.makeText(
                                    PopLayerConsole.this.getApplicationContext(),
                                    "No PopLayer Here!",
                                    Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // Registers DebugPlugin once per web view under the WVPopLayerDebug
                            // name. It then injects a script that sends the html element's markup,
                            // wrapped in html tags, to the showHtmlSource action. Both script
                            // callbacks are empty, so a result shows only as the dialog or as an
                            // error log from execute.
                            IWVWebView webView = container.getWebView();

                            if (webView.getJsObject("WVPopLayerDebug") == null)
                            {
                                webView.addJsObject("WVPopLayerDebug", new DebugPlugin());
                            }

                            webView.loadUrl(
                            "javascript:window.WindVane.call('WVPopLayerDebug', 'showHtmlSource', " +
                                    "{'htmlSrc':'<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'}, " +
                                    "function(s){}, function(e){});");
                        }
                    }
                }));
        actions.add(new DropDownListItem(
                android.R.drawable.ic_menu_view,
                "Toggle view tracker",
                new Runnable() {

                    @Override
                    public void run()
                    {
                        try{
                            // The page entry's value is read as a weak reference to the current
                            // activity. A missing entry or a value of another type throws and
                            // lands in the catch below.
                            Map<String, MonitorEntry> data = PopLayerHooks.collectMonitorFields();
                            MonitorEntry nativePageEntry = data.get("page");
                            WeakReference<Activity> activityRef = (WeakReference<Activity>) nativePageEntry.value;
                            Activity activity = (Activity) ViewUtils.getReferent(activityRef);
                            if(activity == null)
                                Toast.makeText(
                                        PopLayerConsole.this.getApplicationContext(),
                                        "Current Activity is null",
                                        Toast.LENGTH_SHORT).show();
                            else
                            {
                                // The overlay's fixed id records whether tracking is on. If the
                                // overlay is found it is removed; if it is absent, a translucent
                                // red full-screen layer with a TouchInterceptor is added over the
                                // content.
                                View interceptor = activity.getWindow().findViewById(
                                        ViewIds.poplayer_console_selector_touch_interceptor_id);
                                if(interceptor != null)
                                {//stop
                                    ViewGroup decorView = (ViewGroup)interceptor.getParent();
                                    decorView.removeView(interceptor);
                                }
                                else
                                {
                                    interceptor = new FrameLayout(activity);
                                    interceptor.setBackgroundColor(0x44ff0000);
                                    interceptor.setId(ViewIds.poplayer_console_selector_touch_interceptor_id);
                                    activity.getWindow().addContentView(
                                            interceptor,
                                            new ViewGroup.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.MATCH_PARENT));
                                    interceptor.setOnTouchListener(new TouchInterceptor());
                                }
                            }
                        }catch (Exception e) {
                            Log.e("PopLayer", "Toggle_view_tracker.error", e);
                        }
                    }
                }));
        return actions;
    }

    /**
     * Rebuilds the status panel from the monitored fields: version, native page class, native URL,
     * config set and black list, then a blank line and details of the current container if there
     * is one. It expects the version, page, native_url, config_set and black_list entries; a
     * missing one throws a NullPointerException, which ends the refresh loop started in onShow.
     */
    private void updateStatus(Window window) throws IllegalArgumentException, NoSuchFieldException, IllegalAccessException
    {
        Map<String, MonitorEntry> data = PopLayerHooks.collectMonitorFields();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        MonitorEntry versionEntry = data.get("version");
        appendStatusLine(builder,
                "Version",
                versionEntry.value == null ? null : versionEntry.value.toString(),
                        null,
                        null);
        MonitorEntry nativePageEntry = data.get("page");
        // Only the class name of the referenced object is shown, or Null once it has been
        // collected.
        appendStatusLine(builder,
                "NativePage",
                ((WeakReference<?>)nativePageEntry.value).get() == null ? null : ((WeakReference<?>)nativePageEntry.value).get().getClass().getName(),
                        null,
                        null);
        MonitorEntry nativeUrlEntry = data.get("native_url");
        appendStatusLine(builder,
                "NativeUrl",
                nativeUrlEntry.value == null ? null : nativeUrlEntry.value.toString(),
                        null,
                        null);
        MonitorEntry configSetEntry = data.get("config_set");
        appendStatusLine(builder,
                "ConfigSet",
                configSetEntry.value == null ? null : configSetEntry.value.toString(),
                        null,
                        new ClickableSpan() {

                            @Override
                            public void onClick(View widget)
                            {
                                // Reads config_items from the map collected during the refresh
                                // that built this span, so a tap uses the list reference taken at
                                // that refresh.
                                List<IConfigItem> configItems =
                                        (List<IConfigItem>)data.get("config_items").value;
                                AlertDialog dialog = new AlertDialog.Builder(
                                        PopLayerConsole.this.getApplicationContext(),
                                        AlertDialog.THEME_HOLO_LIGHT)
                                        .setMessage(configItems == null ? "Configuration item list is null" : Arrays.toString(configItems.toArray()))
                                        .setTitle("Current Configuration Items")
                                        .create();
                                dialog.getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
                                dialog.show();
                            }
                        });

        List<String> blackList = (List<String>)data.get("black_list").value;
        appendStatusLine(builder,
                "BlackList",
                blackList == null ? null : Arrays.toString(blackList.toArray()),
                        null,
                        null);

        // Blank line separating the global status from the current PopLayer section.
        builder.append('\n');

        PenetrateWebViewContainer container = PopLayer.getCurrentContainer();
        if (container == null)
        {
            appendStatusLine(builder, "CurrentPopLayer", null, null, null);
        }
        else
        {

            // Shows the web view class name and the container visibility joined by a dash, for
            // example a visible container ends in -visible.
            appendStatusLine(builder,
                    "CurrentPopLayer",
                    container.getWebView().getClass().getName() + '-' + visibilityName(container.getVisibility()),
                    null,
                    null);
            final IConfigItem configItem = container.getConfigItem();
            appendStatusLine(builder,
                    "UUID",
                    configItem.getUuid(),
                    null,
                    new ClickableSpan()
                    {
                        @Override
                        public void onClick(View widget)
                        {
                            AlertDialog dialog = new AlertDialog.Builder(
                                    getApplicationContext(),
                                    AlertDialog.THEME_HOLO_LIGHT)
                                    .setMessage(configItem.toString())
                                    .setTitle(String.format("Configuration Item for %s", configItem.getUuid()))
                                    .create();
                            dialog.getWindow().setType(LayoutParams.TYPE_SYSTEM_ALERT);
                            dialog.show();
                        }
                    });
            // Shows the number stored under the config item's UUID in that preferences file; -1
            // means no entry exists.
            appendStatusLine(builder,
                    "PopTimes",
                    "" + getSharedPreferences("sp_poplayer_xxx_yyy_zzz", Context.MODE_PRIVATE)
                    .getInt(configItem.getUuid(), -1),
                    null,
                    null);
            appendStatusLine(builder, "URL", container.getUrl(), null, null);
            appendStatusLine(builder, "Event", container.getPopLayerEvent().toString(), null, null);
            // The alpha is shown as a fraction of 255 and then as the raw value, so an alpha of
            // 128 gives 0.50 before the slash.
            float alpha = container.getPenetrateAlpha();
            appendStatusLine(builder, "ModalThreshold",
                            String.format("%.2f", alpha / 255.0f) + '/' + container.getPenetrateAlpha(),
                            null,
                            null);
        }
        TextView statusView = (TextView)window.findViewById(ViewIds.status);
        statusView.setText(builder);
    }

    /**
     * Appends the name with a colon, then the value and a newline, each under its own span. A null
     * value prints as Null in red, otherwise the value is gray, and a given nameSpan or valueSpan
     * replaces that color span. On an empty builder, name URL with a null value puts one span from
     * 0 to 4 over URL: and another from 4 to 9 over Null and the newline.
     */
    private void appendStatusLine(SpannableStringBuilder builder, String name, String value, Object nameSpan, Object valueSpan)
    {
        int s = builder.length();
        builder.append(name).append(':');
        Object span = nameSpan == null ? new ForegroundColorSpan(Color.LTGRAY) : nameSpan;
        builder.setSpan(span, s, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        s = builder.length();
        builder.append(value == null ? "Null" : value).append('\n');
        int c = value == null ? Color.RED : Color.GRAY;
        span = valueSpan == null ? new ForegroundColorSpan(c) : valueSpan;
        builder.setSpan(span, s, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Any value other than VISIBLE or GONE is reported as invisible.
     */
    private static String visibilityName(int value)
    {
        return value == View.VISIBLE ? "visible" : (View.GONE == value ? "gone" : "invisible");
    }

    /**
     * Replaces the whole terminal text with the logs that ConsoleLogger returns for the selected
     * tag, one per line, and shows that tag in the current tag view.
     */
    private void refreshLogView(Window window)
    {
        TextView terminalOutView = (TextView)window.findViewById(ViewIds.terminal_output);
        List<ConsoleLogger.LogDO> logs = ConsoleLogger.getLogs(logFilter.selectedTag);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (ConsoleLogger.LogDO log : logs)
        {
            builder.append(log.toSpannableString()).append('\n');
        }
        terminalOutView.setText(builder);

        // show the current tag
        TextView currentTagView = (TextView)window.findViewById(ViewIds.current_tag);
        currentTagView.setText(logFilter.selectedTag);
    }

    /**
     * Forwards a message only when debug is enabled and the service has stored its context. The
     * log entry is created here, serialized into a Bundle under the key log, and sent with request
     * code 1 to window id 0 of this class, where onReceiveData handles it.
     */
    static void logToConsole(String message, char level)
    {
        if (PopLayerDebugActivity.isDebugEnabled())
        {
            Context context = appContext == null ? null : appContext.get();
            if (context != null)
            {
                Bundle bundle = new Bundle();
                bundle.putSerializable("log", ConsoleLogger.createLog(message, level));
                PopLayerConsole.sendData(context, PopLayerConsole.class, 0, 1, bundle, null, 0);
            }
        }
    }

    private static class LogFilter
    {
        /**
         * Starts as All until a tag is chosen.
         */
        private String selectedTag = "All";
    }

    @Override
    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId)
    {
        Window window = getWindow(id);
        if (window != null)
        {
            switch (requestCode)
            {
            case 1:
                ConsoleLogger.LogDO log = (ConsoleLogger.LogDO)data.getSerializable("log");
                ConsoleLogger.addLog(log);
                refreshLogView(window);
                break;
            default:
                Log.e("PopLayerConsole", "Unexpected data received.");
            }
        }
    }

}
