/*
 * Enlarges chosen views so their content clears a translucent status bar or navigation bar.
 * Callers register the views with setTargetViews, may override bar heights with setBarHeights, and
 * then call either applyFlags or applyImmersive. applyFlags also sets the window's translucent
 * flags, and does so only once and only when the helper is enabled. applyImmersive only adjusts
 * views, taking any unspecified bar from the window's current flags. Both build a SystemBarConfig,
 * drop nav-bar handling on devices without a navigation bar, and post the view changes to the
 * decor view, sharing the ImmersiveFlags tags so a view grown by one path is skipped by the other.
 */
package com.selvanix.music.uibase.ui.immersive;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selvanix.music.uibase.systembar.SystemBarConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 沉浸式窗口辅助类
 */
public class ImmersiveHelper {
    private Activity activity;
    /**
     * Checked only by applyFlags; applyImmersive runs whatever this holds.
     */
    private boolean enabled;
    private List<View> statusBarViews = new ArrayList<>();
    private List<View> navBarViews = new ArrayList<>();
    /**
     * Set by the first accepted applyFlags call so that later calls return at once; nothing in
     * this class resets it.
     */
    private boolean applied = false;
    /**
     * Optional pixel overrides; null or non-positive values fall back to SystemBarConfig. They are
     * read when the posted Runnable runs, not when it is posted.
     */
    private Integer statusBarHeight;
    private Integer navBarHeight;

    public ImmersiveHelper(Activity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    public void setTargetViews(List<View> statusBarViews, List<View> navBarViews) {
        // The helper keeps its own copies, so later changes to the caller's lists have no effect,
        // and a null argument leaves that group empty.
        this.statusBarViews.clear();
        this.navBarViews.clear();
        if (statusBarViews != null) {
            this.statusBarViews.addAll(statusBarViews);
        }

        if (navBarViews != null) {
            this.navBarViews.addAll(navBarViews);
        }
    }

    /**
     * @param statusBarImmersive 状态栏是否需要沉浸
     * @param navBarImmersive    导航栏是否需要沉浸
     */
    public void applyImmersive(Boolean statusBarImmersive, Boolean navBarImmersive) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A null argument keeps what the window already has: status counts as immersive if
            // FLAG_TRANSLUCENT_STATUS or FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, the nav bar if
            // FLAG_TRANSLUCENT_NAVIGATION is set.
            boolean defStatusBarImmersive = statusBarImmersive == null ? isStatusBarTranslucent() : statusBarImmersive;
            boolean defNavBarImmersive = navBarImmersive == null ? isNavBarTranslucent() : navBarImmersive;
            final SystemBarConfig uiSystemBarConfig = new SystemBarConfig(activity, defStatusBarImmersive, defNavBarImmersive);
            //不支持虚拟功能键的设备，关闭底部导航栏沉浸，否则透明了也没有任何效果
            if (!uiSystemBarConfig.hasNavigationBar()) {
                defNavBarImmersive = false;
            }
            // Copied into finals because defNavBarImmersive is reassigned above, and the anonymous
            // Runnable can only capture effectively final locals.
            final boolean immersiveStatusBarResult = defStatusBarImmersive;
            final boolean immersiveNavBarResult = defNavBarImmersive;
            // The view work is deferred to a later turn of the UI thread through the decor view,
            // so this method returns before any view has changed.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    //状态栏
                    if (immersiveStatusBarResult) {
                        //优先使用动态设置的statusBarHeight，其次使用uiSystemBarConfig内部自动适配的
                        int heightPixels = (statusBarHeight != null && statusBarHeight > 0) ? statusBarHeight : uiSystemBarConfig.getStatusBarHeight(false);
                        for (View statusBarView : statusBarViews) {
                            // The status-bar tag marks views that have already grown, so repeated
                            // calls, or both apply paths, never add the bar height twice to the
                            // same view.
                            if (statusBarView == null || ImmersiveFlags.hasStatusBarTag(statusBarView)) {
                                continue;
                            }

                            ImmersiveFlags.setStatusBarTag(statusBarView, true);
                            int statusBarHeight = statusBarView.getMeasuredHeight();
                            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                            // Example: a measured height of 144 and a bar of 63 give 207 px, and
                            // the padding step then shifts the content down by the same 63 so it
                            // sits below the bar area.
                            layoutParams.height = statusBarHeight + heightPixels;
                            statusBarView.setLayoutParams(layoutParams);
                            // Views tagged no-padding only grow taller; their content is not
                            // shifted.
                            if (!ImmersiveFlags.hasNoPaddingTag(statusBarView)) {
                                statusBarView.setPadding(statusBarView.getPaddingLeft(), statusBarView.getPaddingTop() + heightPixels,
                                        statusBarView.getPaddingRight(), statusBarView.getPaddingBottom());
                            }
                        }
                    }

                    //导航栏
                    if (immersiveNavBarResult) {
                        //优先使用动态设置的navBarHeight，其次使用uiSystemBarConfig内部自动适配的
                        int heightPixels = (navBarHeight != null && navBarHeight > 0) ? navBarHeight : uiSystemBarConfig.getNavigationBarHeight();
                        for (View navBarView : navBarViews) {
                            // Same once-only guard as for the status bar, using the nav-bar tag
                            // instead.
                            if (navBarView == null || ImmersiveFlags.hasNavBarTag(navBarView)) {
                                continue;
                            }

                            ImmersiveFlags.setNavBarTag(navBarView, true);
                            int navBarHeight = navBarView.getMeasuredHeight();
                            ViewGroup.LayoutParams layoutParams = navBarView.getLayoutParams();
                            // The nav bar's height goes to the bottom: a measured 120 with a bar
                            // of 48 becomes 168, and paddingBottom 0 becomes 48.
                            layoutParams.height = navBarHeight + heightPixels;
                            navBarView.setLayoutParams(layoutParams);
                            if (!ImmersiveFlags.hasNoPaddingTag(navBarView)) {
                                navBarView.setPadding(navBarView.getPaddingLeft(), navBarView.getPaddingTop(),
                                        navBarView.getPaddingRight(), navBarView.getPaddingBottom() + heightPixels);
                            }
                        }
                    }
                }
            });
        }
    }

    public void applyFlags(ImmersiveFlags flags) {
        // The call does nothing for a null flags object, a disabled helper or a repeated call. The
        // applied mark is set before the platform check, so later calls do nothing even on older
        // platforms.
        if (flags == null || !enabled || applied) {
            return;
        }
        applied = true;

        boolean defStatusBarImmersive = flags.statusBarImmersive;
        boolean defNavBarImmersive = flags.navBarImmersive;
        boolean noPadding = flags.noPadding;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final SystemBarConfig uiSystemBarConfig = new SystemBarConfig(activity, defStatusBarImmersive, defNavBarImmersive);
            // Checked before addWindowFlags so that FLAG_TRANSLUCENT_NAVIGATION is never added on
            // a device without a navigation bar.
            if (!uiSystemBarConfig.hasNavigationBar()) {
                defNavBarImmersive = false;
            }
            // Window flags are added at once; only the view resizing below is deferred.
            addWindowFlags(defStatusBarImmersive, defNavBarImmersive, noPadding);
            final boolean immersiveStatusBarResult = defStatusBarImmersive;
            final boolean immersiveNavBarResult = defNavBarImmersive;
            // The posted work matches applyImmersive step for step, with the same tags, height
            // overrides and fallbacks.
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    //状态栏
                    if (immersiveStatusBarResult) {
                        //优先使用动态设置的statusBarHeight，其次使用uiSystemBarConfig内部自动适配的
                        int heightPixels = (statusBarHeight != null && statusBarHeight > 0) ? statusBarHeight : uiSystemBarConfig.getStatusBarHeight(false);
                        for (View statusBarView : statusBarViews) {
                            if (statusBarView == null || ImmersiveFlags.hasStatusBarTag(statusBarView)) {
                                continue;
                            }

                            ImmersiveFlags.setStatusBarTag(statusBarView, true);
                            int statusBarHeight = statusBarView.getMeasuredHeight();
                            ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                            layoutParams.height = statusBarHeight + heightPixels;
                            statusBarView.setLayoutParams(layoutParams);
                            if (!ImmersiveFlags.hasNoPaddingTag(statusBarView)) {
                                statusBarView.setPadding(statusBarView.getPaddingLeft(), statusBarView.getPaddingTop() + heightPixels,
                                        statusBarView.getPaddingRight(), statusBarView.getPaddingBottom());
                            }
                        }
                    }

                    //导航栏
                    if (immersiveNavBarResult) {
                        //优先使用动态设置的navBarHeight，其次使用uiSystemBarConfig内部自动适配的
                        int heightPixels = (navBarHeight != null && navBarHeight > 0) ? navBarHeight : uiSystemBarConfig.getNavigationBarHeight();
                        for (View navBarView : navBarViews) {
                            if (navBarView == null || ImmersiveFlags.hasNavBarTag(navBarView)) {
                                continue;
                            }

                            ImmersiveFlags.setNavBarTag(navBarView, true);
                            int navBarHeight = navBarView.getMeasuredHeight();
                            ViewGroup.LayoutParams layoutParams = navBarView.getLayoutParams();
                            layoutParams.height = navBarHeight + heightPixels;
                            navBarView.setLayoutParams(layoutParams);
                            if (!ImmersiveFlags.hasNoPaddingTag(navBarView)) {
                                navBarView.setPadding(navBarView.getPaddingLeft(), navBarView.getPaddingTop(),
                                        navBarView.getPaddingRight(), navBarView.getPaddingBottom() + heightPixels);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Affects any posted resize that has not yet run, since the Runnable reads these fields
     * itself; null or 0 selects SystemBarConfig's values.
     */
    public void setBarHeights(Integer statusBarHeight, Integer navBarHeight) {
        this.statusBarHeight = statusBarHeight;
        this.navBarHeight = navBarHeight;
    }

    /**
     * Flags are only ever added here, never cleared, so a false argument leaves a bar that is
     * already translucent as it is.
     */
    private void addWindowFlags(boolean statusImmersive, boolean navImmersive, boolean noPadding) {
        Window window = activity.getWindow();
        if (statusImmersive) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        if (navImmersive) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 状态栏是否已沉浸
     */
    private boolean isStatusBarTranslucent() {
        return isActivityStatusTranslucent(activity);
    }

    /**
     * 判断导航栏是否已经进行了沉浸式处理
     */
    private boolean isNavBarTranslucent() {
        return isActivityNavTranslucent(activity);
    }

    public static boolean isActivityStatusTranslucent(Activity activity) {
        return activity != null && isWindowStatusTranslucent(activity.getWindow());
    }

    /**
     * A null window, or a platform before KitKat, gives false.
     */
    public static boolean isWindowStatusTranslucent(Window window) {
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            return ((localLayoutParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) || ((localLayoutParams.flags &
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) == WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        return false;
    }

    public static boolean isActivityNavTranslucent(Activity activity) {
        return activity != null && isWindowNavTranslucent(activity.getWindow());
    }

    /**
     * <p><strong>Note:</strong> Constants may be devided into bits, so that flags
     * are more easily combined.</p>
     */
    public static boolean isWindowNavTranslucent(Window window) {
        // Unlike the status check, only FLAG_TRANSLUCENT_NAVIGATION counts here;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS alone gives false.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            return (localLayoutParams.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                    == WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }

        return false;
    }
}
