/*
 * Shows the soft keyboard for a view after a delay, and hides it, through the system
 * InputMethodManager. Both methods report whether the request was made, not whether the keyboard
 * actually changed.
 */
package com.selvanix.music.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtil {
   public static boolean showSoftInput2(final Context context, final View view) {
      // Uses a fixed delay of 500 ms.
      return showSoftInputDelayed(context, view, 500L);
   }

   /**
    * Posts the task to the view's message queue. True means only that the task was posted, since
    * focus and the keyboard request happen later. The context is checked when the task runs, and
    * any exception while posting gives false.
    */
   public static boolean showSoftInputDelayed(final Context context, final View view, long delayTime) {
      boolean ret = false;
      if (null != view) {
         try {
            Runnable task = new Runnable() {
               public void run() {
                  // requestFocusFromTouch is tried only if plain focus is refused, and the
                  // keyboard is not requested without focus.
                  if(context != null && (view.requestFocus() || view.requestFocusFromTouch())) {
                     InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
                     // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                     imm.showSoftInput(view, 1);
                  }

               }
            };
            view.postDelayed(task, delayTime);
            ret = true;
         } catch (Exception ex) {
            ;
         }
      }

      return ret;
   }

   /**
    * A null view gives false. Any other exception, including one from a null context, is swallowed
    * and also gives false.
    */
   public static boolean hideSoftInput(Context context, View view) {
      boolean ret = false;
      if(view == null) {
          return ret;
      } else {
         try {
            InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            ret = true;
         } catch (Exception ex) {
            ;
         }

         return ret;
      }
   }
}
