/*
 * Reports the current process name, and whether the current process is the application's main one
 * by comparing with ApplicationInfo.processName. A NullPointerException from the name lookup is
 * swallowed and gives null. A null or empty name makes isMainProcess return false.
 */
package com.sl.whale.util;

import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.music.util.StringUtils;

public class ProcessUtil {

  public static String getProcessName() {
        String processName = null;
        try {
            processName =  com.selvanix.music.util.ProcessUtil.getProcessName(BasicEnvironment.application);
        }catch (NullPointerException e){}

        return processName;
    }

    private static boolean isCurrentProcess(String targetProcessName) {
        return !StringUtils.isEmpty(targetProcessName) && targetProcessName.equals(BasicEnvironment.application.getApplicationInfo().processName);
    }

    public static boolean isMainProcess() {
        return isCurrentProcess(getProcessName()) ;
    }
}
