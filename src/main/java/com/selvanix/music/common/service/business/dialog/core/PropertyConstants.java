/*
 * Groups int constants for dialog styling into source-retained IntDef annotations that lint uses
 * to check parameters, such as WidgetImage.type. Nothing remains at runtime, and the values are
 * plain ints.
 */
package com.selvanix.music.common.service.business.dialog.core;

import android.support.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class PropertyConstants {
    /**
     * Allowed message-area styles are 0 to 2, and passing any other int to an annotated parameter
     * draws a lint warning.
     */
    @IntDef({AreaMessageStyle.PLAIN, AreaMessageStyle.IMAGE, AreaMessageStyle.IMAGE_PLAIN_FROM_TOP_TO_BOTTOM})
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    public @interface AreaMessageStyle {
        int PLAIN = 0;
        int IMAGE = 1;
        int IMAGE_PLAIN_FROM_TOP_TO_BOTTOM = 2;
    }

    @IntDef({AreaTitleStyle.PLAIN})
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    public @interface AreaTitleStyle {
        int PLAIN = 0;
    }

    /**
     * Used by WidgetImage.type to limit the image type to 0 or 1.
     */
    @IntDef({WidgetImageType.CENTER_CROP, WidgetImageType.FIT_XY})
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    public @interface WidgetImageType {
        int CENTER_CROP = 0;
        int FIT_XY = 1;
    }


}
