/*
 * Handles dialog behaviour for a BaseDialogFragment host, reading the host's arguments, activity
 * and dialog. onCreate reads the ui model, which sets immersiveEnabled and rebuilds the
 * ImmersiveHelper. onViewCreated then uses that flag for status-bar setup, so onCreate must run
 * first. Cancel, dismiss and key events go to whichever listener was set last and are ignored when
 * none is. Show, active and full-screen checks are passed to ActivityFinisher together with the
 * host.
 */
package com.selvanix.music.uikit.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selvanix.music.image.ImageLoader;
import com.selvanix.music.uibase.framework.ImmersiveHelper;
import com.selvanix.music.uibase.framework.UiModelHelper;
import com.selvanix.music.uibase.manager.ActivityFinisher;
import com.selvanix.music.uibase.ui.immersive.ImmersiveFlags;

public class DialogDelegate {
    private ImageLoader imageHelper;

    private boolean immersiveEnabled;
    private ImmersiveHelper windowHelper;

    private int width;
    private int height;

    private DialogInterface.OnCancelListener cancelListener;
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnKeyListener keyListener;

    private int uiModel = 0;

    private boolean pending = false;

    private ViewCallback viewCallback;

    private BaseDialogFragment host;

    public DialogDelegate(BaseDialogFragment host) {
        // This non-immersive helper is a placeholder; readUiModel replaces it once the ui model is
        // known.
        this.windowHelper = new ImmersiveHelper(false);
        this.imageHelper = new ImageLoader();
        this.host = host;
    }

    /**
     * <p>Routes the dialog's key events to the listener set via
     * {@link #setOnKeyListener(DialogInterface.OnKeyListener)}.</p>
     */
    public void bindDialogKeyListener(Dialog dialog) {
        // keyListener is read when each key arrives, so a listener set after binding still takes
        // effect; returning false leaves the key to the dialog's default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
                if (keyListener != null){
                   return keyListener.onKey(di,keyCode,event);
                }
                return false;
            }
        });
    }

    private Bundle getArguments() {
        return host.getArguments();
    }

    void onCreate(Bundle savedInstanceState) {
        // The arguments are read again for each step; readUiModel must run before onViewCreated,
        // because it sets immersiveEnabled.
        restoreState(getArguments());
        readUiModel(getArguments());
    }

    private void restoreState(Bundle bundle) {
    }

    private Activity getActivity() {
        return host.getActivity();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (immersiveEnabled) {
            // Without a dialog, window setup is skipped, but the view callback below still runs.
            if (getDialog() != null) {
                // The fit views are taken from the host before the flags are applied, so padding
                // goes to the right views.
                windowHelper.attach(getActivity(), true);
                ImmersiveFlags immersiveFlags = new ImmersiveFlags();
                immersiveFlags.statusBarImmersive = true;
                immersiveFlags.navBarImmersive = false;
                immersiveFlags.noPadding = false;
                this.windowHelper.setFitViews(host.initImmersiveFitViewsAtTop(), host.initImmersiveFitViewsAtBottom());
                this.windowHelper.applyFlags(immersiveFlags);

                Window window = getDialog().getWindow();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if(immersiveFlags.noPadding) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    } else {
                        // Lays content out behind a transparent status bar that the window draws
                        // itself, on API 21 and up.
                        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        window.getDecorView().setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.TRANSPARENT);
                    }
                } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // API 19 and 20 have no status-bar colour control, so only the translucent
                    // flag is set.
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }

        // The callback runs whether or not immersive mode is on.
        if (viewCallback != null && host != null) {
            viewCallback.onViewCreated(host, view, savedInstanceState);
        }
    }


    /**
     * Computes the dialog window size from the stored width and height. A negative value means the
     * full display size, a positive value is used as exact pixels, and zero keeps the window's
     * current value. For example, on a 1080 x 1920 display, width -1 and height 0 give a width of
     * 1080 and keep the current height.
     */
    void applyWindowSize() {
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            int width = getDialog().getWindow().getAttributes().width;
            int height = getDialog().getWindow().getAttributes().height;
            if (this.width < 0) {
                width = dm.widthPixels;
            } else if (this.width > 0) {
                width = this.width;
            }

            if (this.height < 0) {
                height = dm.heightPixels;
            } else if (this.height > 0) {
                height = this.height;
            }

            // One setLayout call applies both dimensions together.
            getDialog().getWindow().setLayout(width, height);
        } catch (Exception e) {
            // size is left unchanged on failure
        }
    }


    void onDestroy() {

    }

    boolean isActive() {
        return ActivityFinisher.isActive(host);
    }

    /**
     * Calls {@link #isActive()} again if this dialog was marked pending.
     */
    void dismissIfPending() {
        if (pending) {
            isActive();
        }
    }


    void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    ImageLoader getImageHelper() {
        return imageHelper;
    }

    int getWidth() {
        return width;
    }

    void setWidth(int width) {
        this.width = width;
    }

    int getHeight() {
        return height;
    }

    void setHeight(int height) {
        this.height = height;
    }

    void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        this.keyListener = listener;
    }

    void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    void setViewCallback(ViewCallback callback) {
        this.viewCallback = callback;
    }

    boolean isPending() {
        return pending;
    }

    void setPending(boolean pending) {
        this.pending = pending;
    }

    boolean isFullScreen() {
        return ActivityFinisher.isFullScreen(host);
    }

    /**
     * A null fragment or null host means the dialog cannot be shown; otherwise ActivityFinisher
     * decides, using the fragment's activity.
     */
    public boolean canShow(Fragment fragment) {
        return fragment != null && host != null && ActivityFinisher.canShow(fragment.getActivity(), host);
    }

    boolean canShow(android.app.Fragment fragment) {
        return fragment != null && host != null && ActivityFinisher.canShow(fragment.getActivity(), host);
    }

    boolean canShow(Activity activity) {
        return host != null && ActivityFinisher.canShow(activity, host);
    }

    private Dialog getDialog() {
        return host.getDialog();
    }

    private void readUiModel(Bundle bundle) {
        boolean inherit = false;
        // A "param_ui_model" entry in the arguments always wins, even when its value is 0.
        if (bundle != null && bundle.containsKey("param_ui_model")) {
            uiModel = bundle.getInt("param_ui_model", 0);
            inherit = true;
        }

        if (!inherit) {
            // With no arguments, or no such entry, the host supplies the ui model.
            if (host != null) {
                // fall back to the host's own ui model
                uiModel = host.initUiModel();

            }
        }

        immersiveEnabled= UiModelHelper.isImmersive(uiModel);
        // The helper is rebuilt so that it matches the immersive flag just read.
        windowHelper = new ImmersiveHelper(immersiveEnabled);
    }

    /**
     * Its onViewCreated does nothing by default, so subclasses override only what they need; it
     * runs at the end of the delegate's onViewCreated.
     */
    public static class ViewCallback {
        public void onViewCreated(BaseDialogFragment fragment, View view, Bundle savedInstanceState) {

        }
    }
}
