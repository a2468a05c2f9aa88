/*
 * A source-only annotation that lists the int values 0, 1 and 2 for the operator network flow
 * purpose: normal, download and play.
 */
package com.selvanix.music.common.service.business.toast;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BizToastConstant {

    @Retention(RetentionPolicy.SOURCE)
    public @interface OperatorsNetworkFlowPurpose {
        /**
         * 常用
         */
        int normal = 0;

        /**
         * 下载
         */
        int download = 1;
        /**
         * 播放
         */
        int play = 2;
    }
}
