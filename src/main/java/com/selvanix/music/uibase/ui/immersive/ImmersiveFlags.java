/*
 * Holds the per-screen immersive choices that ImmersiveHelper.applyFlags reads, plus static
 * helpers that mark single views with Boolean tags under fixed resource ids. The helper sets the
 * status-bar or nav-bar tag on each view it has already enlarged, and checks that tag first, so no
 * view grows twice. The no-padding tag, set by callers, makes the helper change only a view's
 * height and leave its padding alone.
 */
package com.selvanix.music.uibase.ui.immersive;

import android.view.View;

import com.selvanix.music.uibase.UiBaseResources;

public class ImmersiveFlags {
    /**
     * 状态栏是否透明（沉浸）
     */
    public boolean statusBarImmersive;
    /**
     * 导航栏是否透明（沉浸）
     */
    public boolean navBarImmersive;

    /**
     * 设置无需自动调整padding
     */
    public boolean noPadding;

    /**
     * 设置为不需要自动填充padding的view
     */
    public static void setNoPaddingTag(View view, Boolean useCodeSetDefault) {
        // A null Boolean leaves any existing tag in place rather than clearing it, while false
        // does overwrite it.
        if (view != null && useCodeSetDefault != null) {
            view.setTag(UiBaseResources.Ids.uibase_immersive_no_padding, useCodeSetDefault);
        }
    }

    public static void setStatusBarTag(View view, Boolean useCodeSetDefault) {
        if (view != null && useCodeSetDefault != null) {
            view.setTag(UiBaseResources.Ids.uibase_immersive_status_bar, useCodeSetDefault);
        }
    }

    public static void setNavBarTag(View view, Boolean useCodeSetDefault) {
        if (view != null && useCodeSetDefault != null) {
            view.setTag(UiBaseResources.Ids.uibase_immersive_nav_bar, useCodeSetDefault);
        }
    }

    public static boolean hasNoPaddingTag(View view) {
        if (view != null) {
            Object obj = view.getTag(UiBaseResources.Ids.uibase_immersive_no_padding);
            // Only a Boolean true counts; a missing tag, false, or a value of any other type all
            // give false.
            if (obj != null && obj instanceof Boolean && (Boolean) obj) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasStatusBarTag(View view) {
        if (view != null) {
            Object obj = view.getTag(UiBaseResources.Ids.uibase_immersive_status_bar);
            if (obj != null && obj instanceof Boolean && (Boolean) obj) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasNavBarTag(View view) {
        if (view != null) {
            Object obj = view.getTag(UiBaseResources.Ids.uibase_immersive_nav_bar);
            if (obj != null && obj instanceof Boolean && (Boolean) obj) {
                return true;
            }
        }

        return false;
    }
}
