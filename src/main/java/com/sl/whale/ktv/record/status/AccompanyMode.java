/*
 * Source-retained int constants for the two playback modes: accompaniment 0, original vocal 1.
 */
package com.sl.whale.ktv.record.status;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AccompanyMode {

    //伴唱
    int accompany = 0;
    //原唱
    int original = 1;
}
