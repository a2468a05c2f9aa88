/*
 * Pairs a live stream url with an integer quality level whose expected values are listed in the
 * nested annotation.
 */
package com.selvanix.music.common.service.business.mtop.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LivePath implements Serializable {

    @QUALITY
    @JSONField(name = "quality")
    public int quality;

    @JSONField(name = "url")
    public String url;

    /**
     * SOURCE retention drops this annotation at compile time, so nothing at runtime limits quality
     * to 1 through 5, and the JSON may carry other numbers.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface QUALITY {
        int ORIGIN = 1;
        int STANDARD = 2;
        int HIGH = 3;
        int ULTRA = 4;
        int BLURAY = 5;
    }
}
