/*
 * Limits IdentificationLabel size values to three int constants, large 1, medium 2 and small 3,
 * checked by lint.
 */
package com.selvanix.music.component.label;

import android.support.annotation.IntDef;

/**
 * IdentificationLabel 的尺寸类型
 */
@IntDef({IdentificationLabelSizeType.size_small, IdentificationLabelSizeType.size_medium, IdentificationLabelSizeType.size_large})
public @interface IdentificationLabelSizeType {
    int size_large = 1;
    int size_medium = 2;
    int size_small = 3;
}
