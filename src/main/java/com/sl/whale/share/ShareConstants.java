/*
 * Declares a memberless annotation for share message types, retained at source level only.
 */
package com.sl.whale.share;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareConstants {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SHARE_MSG_TYPE {
    }
}
