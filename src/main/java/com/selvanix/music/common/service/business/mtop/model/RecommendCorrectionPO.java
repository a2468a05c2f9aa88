/*
 * Describes a correction or recommendation hint shown to the user: its kind, a key, a message and
 * a scheme url.
 */
package com.selvanix.music.common.service.business.mtop.model;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RecommendCorrectionPO implements Serializable {
    @CorrectionType
    public String correctionType;
    public String correctionKey;
    public String correctionMsg;
    public String schemeUrl;

    /**
     * SOURCE retention means these three strings only document correctionType; the JSON can still
     * carry any other string.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CorrectionType {
        String CORRECT = "correct";
        String TAG = "tag";
        String RECOMMEND = "recommend";
    }
}
