/*
 * Checks an API version code for exact equality with the version code of the running core
 * environment.
 */
package com.selvanix.basic.webservice;

import com.selvanix.basic.rtenviroment.BasicEnvironment;

/**
 * 检查版本号是否与当前运行环境的版本号一致
 */
class ApiVersionChecker {

    public static boolean isCurrentVersion(int apiVersionCode) {
        return apiVersionCode == BasicEnvironment.coreEnvironment.getVersionCode();
    }


}
