/*
 * Source-retained annotation that lists the int play modes: 0 cycliclist, 1 single, 2 shuffle.
 */
package com.selvanix.music.common.service.commoninterface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SimplePlayerMode {
    int cycliclist = 0;
    int shuffle = 2;
    int single = 1;
}
