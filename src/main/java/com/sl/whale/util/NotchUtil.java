/*
 * Decides whether the device screen has a notch or display cutout and remembers any positive
 * result in a static flag. detectNotch tries, in order, the platform cutout API, a system
 * property, manufacturer-specific reflection probes, a package-manager feature, and a platform
 * config string. The first positive check decides. checkNotch and hasNotch(Activity) run the
 * detection again, while hasNotch() and getInfo() only read the flag. The class also reports
 * whether a full-screen gesture navigation setting is on.
 */
package com.sl.whale.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowInsets;

import com.selvanix.music.util.ContextHolder;
import com.selvanix.music.util.ReflectUtil;
import com.selvanix.music.util.logtrack.LogTrack;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class NotchUtil {
    /**
     * Only ever set to true, never reset. Once any detectNotch call finds a notch, hasNotch()
     * keeps returning true even if a later detection fails.
     */
    private static boolean notchDetected = false;

    public static void checkNotch(Activity activity) {
        detectNotch(activity);
    }

    public static boolean hasNotch() {
        return notchDetected;
    }

    /**
     * A null activity returns false and leaves the flag unchanged. The checks stop at the first
     * positive one, so later probes run only when the earlier ones fail.
     */
    public static boolean detectNotch(Activity activity) {
        boolean hasNotch = false;
        if (activity == null) {
            return false;
        }

        if (hasDisplayCutout(activity)) {
            hasNotch = true;
        } else if (getSystemPropertyInt("ro.miui.notch") == 1) {
            hasNotch = true;
        } else if (hasNotchAtHuawei()) {
            hasNotch = true;
        } else if (hasNotchAtOppo()) {
            hasNotch = true;
        } else if (hasNotchAtVivo()) {
            hasNotch = true;
        } else if (hasNotchByConfig()) {
            hasNotch = true;
        }
        if (hasNotch) {
            notchDetected = true;
        }
        return hasNotch;
    }

    private static boolean hasDisplayCutout(Activity activity) {
        boolean hasDisplayCutout = false;
        // getDisplayCutout exists from API 28 on. Root insets are null until the decor view is
        // attached to a window, so calling this too early gives false.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowInsets windowInsets;
            windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
            try {
                if (windowInsets != null) {
                    // Reflection keeps the file compiling against older SDKs. Any failure is
                    // caught and logged, leaving the result false.
                    Method method = ReflectUtil.getMethod(WindowInsets.class, "getDisplayCutout", null);
                    Object displayCutout = method.invoke(windowInsets, null);
                    if (displayCutout != null) {
                        Class displayCutoutClazz = Class.forName("android.view.DisplayCutout");
                        method = ReflectUtil.getMethod(displayCutoutClazz, "getBoundingRects", null);
                        Object rects = method.invoke(displayCutout, null);
                        // Counts as a cutout only when the bounding-rects list is non-empty; a
                        // present cutout object with no rects does not.
                        if (rects instanceof List && !((List<Rect>) rects).isEmpty()) {
                            hasDisplayCutout = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hasDisplayCutout;
    }

    // 是否为小米手机
    public static boolean isXiaomi() {
        // Compares the manufacturer string to a fixed name, ignoring case. isMiui and
        // supportsFsgNavBar both rest on this single test.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiui() {
        return isXiaomi();
    }

    /**
     * Full-screen gesture navigation (the "force_fsg_nav_bar" global setting) exists on MIUI only.
     */
    public static boolean supportsFsgNavBar() {
        return isMiui();
    }

    public static boolean isFsgNavBarEnabled() {
        // Reads the global setting through the app context, defaulting to 0 when it is absent. Any
        // non-zero value counts as enabled, and other devices return false without reading it.
        return supportsFsgNavBar()
                && Settings.Global.getInt(ContextHolder.getAppContext().getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    public static boolean hasNotch(Activity activity) {
        return detectNotch(activity);
    }

    /**
     * Returns the manufacturer, the model and the stored flag, e.g. "Acme X1 notch:false". It does
     * not run detection.
     */
    public static String getInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " notch:" + notchDetected;
    }

    @SuppressWarnings("rawtypes")
    private static int getSystemPropertyInt(String key) {
        int ret = 0;
        // Loads the hidden SystemProperties class by reflection and calls getInt(key, 0). Each
        // reflection failure is logged and returns 0, the same as a missing property.
        if (isXiaomi()) {
            try {
                ClassLoader classLoader = ContextHolder.getAppContext().getClassLoader();
                Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
                //参数类型
                Class[] typeArgs = new Class[2];
                typeArgs[0] = String.class;
                typeArgs[1] = int.class;
                Method getInt = SystemProperties.getMethod("getInt", typeArgs);
                //参数
                Object[] valueArgs = new Object[2];
                valueArgs[0] = new String(key);
                valueArgs[1] = new Integer(0);
                ret = (Integer) getInt.invoke(SystemProperties, valueArgs);
              return ret;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return ret;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                return ret;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return ret;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return ret;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                return ret;
            }
        }
        return ret;
    }

    /***
     * 华为手机是否有刘海屏
     ****/
    private static boolean hasNotchAtHuawei() {
        boolean ret = false;
        try {
            ClassLoader classLoader = ContextHolder.getAppContext().getClassLoader();
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchInScreen = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The static method is invoked with the class as receiver, which a static invoke
            // ignores.
            ret = (boolean) hasNotchInScreen.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogTrack.error("hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogTrack.error("hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            LogTrack.error("hasNotchAtHuawei Exception");
        } finally {
            // Returning from finally discards every caught or uncaught exception, so any failure
            // during reflection yields false.
            return ret;
        }
    }

    /***
     * vivo手机是否有刘海屏
     ****/
    private static boolean hasNotchAtVivo() {
        boolean ret = false;
        try {
            ClassLoader classLoader = ContextHolder.getAppContext().getClassLoader();

            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method isFeatureSupport = FtFeature.getMethod("isFeatureSupport", int.class);
            // Passes the fixed feature flag to the static isFeatureSupport method. Any failure is
            // swallowed by the return in finally and gives false.
            ret = (boolean) isFeatureSupport.invoke(FtFeature, 0x00000020);
        } catch (ClassNotFoundException e) {
            LogTrack.error("hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogTrack.error("hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            LogTrack.error("hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }

    /***
     * OPPO手机是否有刘海屏（根据系统特性判断）
     ****/
    private static boolean hasNotchAtOppo() {
        // A package-manager feature check with no reflection. It is false on devices that do not
        // declare this feature.
        return ContextHolder.getAppContext().getPackageManager()
              .hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /***
     * 根据系统配置 config_mainBuiltInDisplayCutout 判断
     ****/
    private static boolean hasNotchByConfig() {
        boolean ret = false;
        try {
            final Resources res = ContextHolder.getAppContext().getResources();
            // getIdentifier returns 0 when the platform defines no such string resource, hence the
            // > 0 check before reading it.
            int resourceId = res.getIdentifier("config_mainBuiltInDisplayCutout",
                  "string", "android");
            String spec = null;
            if (resourceId > 0) {
                spec = res.getString(resourceId);
            }

            // Any non-empty spec string counts as a cutout. The string's contents are not parsed.
            if (spec != null && !TextUtils.isEmpty(spec)) {
                ret = true;
            }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
        return ret;
    }
}
