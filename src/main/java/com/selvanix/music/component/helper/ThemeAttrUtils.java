/*
 * Resolves a theme attribute of the context to its float value, following references since
 * resolveAttribute is called with resolveRefs set to true.
 */
package com.selvanix.music.component.helper;

import android.content.Context;
import android.util.TypedValue;

public class ThemeAttrUtils {
    public static float resolveThemeFloat(Context context, int attrId) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attrId, typedValue, true);
        return typedValue.getFloat();
    }
}
