package com.selvanix.music.analytics;

/**
 * spm统计字段
 *
 */
public class SpmParams {
    /**
     * SPMCONTENT_ID
     */
    public static final String SPMCONTENT_ID    = "spmcontent_id";
    /**
     * SPM_EXTRA
     */
    public static final String SPM_EXTRA        = "spm_extra";
    /**
     * SCM
     */
    public static final String SCM              = "scm";
    /**
     * CARD_ID
     */
    public static final String CARD_ID          = "card_id";
    /**
     * SPMCONTENT_TYPE
     */
    public static final String SPMCONTENT_TYPE  = "spmcontent_type";
    /**
     * SPMCONTENT_INFO
     */
    public static final String SPMCONTENT_INFO  = "spmcontent_info";
    /**
     * SPMCONTENT_URL
     */
    public static final String SPMCONTENT_URL   = "spmcontent_url";
}
