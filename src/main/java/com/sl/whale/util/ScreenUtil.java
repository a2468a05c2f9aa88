/*
 * Reads screen measurements in pixels: the status bar height from the platform's dimen resource,
 * and the screen height from the default display's metrics.
 */
package com.sl.whale.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {

  /**
   * 获取statusbar的实际高度
   */
  public static int getStatusBarHeight(Context context) {
    int result = getDimenByName(context.getResources(), "status_bar_height");
    return result;
  }

  /**
   * 获取系统dimen值
   *
   * @param r Resources
   * @param key name
   * @return value
   */
  public static int getDimenByName(Resources r, String key) {
    // getIdentifier returns 0 for a name the platform lacks, so a missing dimen gives 0 instead of
    // a Resources exception.
    int result = 0;
    int resourceId = r.getIdentifier(key, "dimen", "android");
    if (resourceId > 0) {
      result = r.getDimensionPixelSize(resourceId);
    }
    return result;
  }

  public static int getScreenHeight(Context c) {
    DisplayMetrics display = new DisplayMetrics();
    WindowManager wm = (WindowManager)c.getSystemService(Context.WINDOW_SERVICE);
    Display d = wm.getDefaultDisplay();

    // Fills a new DisplayMetrics object from the default display each time it is called; nothing
    // is cached.
    d.getMetrics(display);
    return display.heightPixels;
  }
}
