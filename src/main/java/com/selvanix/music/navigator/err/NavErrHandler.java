/*
 * Receives a failing navigation Uri and its error text; NavErrorReporter.uploadError calls it
 * through Navigator.errHandler.
 */
package com.selvanix.music.navigator.err;

import android.net.Uri;

/**
 * - 路由异常上报
 */
public interface NavErrHandler {
    void uploadErrMsg(Uri uri, String errMsg);
}
