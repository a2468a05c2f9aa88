/*
 * Thin wrappers that forward TLog events to AppMonitor: Alarm success and failure points for
 * writes, file creation and uploads, and Counter points for commands. Callers choose the module
 * and monitor point, and these methods add no state or checks.
 */
package com.taobao.tao.log;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * 监控点上报类
 */
public class TLogMonitor {
    
    public static void writeSuccessMonitor(String moduleName,String monitorpoint,String msg){
        AppMonitor.Alarm.commitSuccess(moduleName, monitorpoint, msg);
    }
    
    public static void writeFailedMonitor(String moduleName,String monitorpoint,String msg,String errorCode){
        AppMonitor.Alarm.commitFail(moduleName, monitorpoint, msg, errorCode);
    }
    
    public static void fileCreatSuccessMonitor(String moduleName,String monitorpoint,String msg){
        AppMonitor.Alarm.commitSuccess(moduleName, monitorpoint, msg);
    }
    
    public static void fileCreateFailedMonitor(String moduleName,String monitorpoint,String msg,String errorMsg){
        // File-creation failures always use error code 1, with the caller's message as the error
        // text.
        AppMonitor.Alarm.commitFail(moduleName, monitorpoint, msg, "1", errorMsg);
    }
    
    public static void uploadSuccess(String moduleName,String monitorpoint,String msg){
        AppMonitor.Alarm.commitSuccess(moduleName, monitorpoint, msg);
    }
    
    public static void uploadFailed(String moduleName,String monitorpoint,String msg,String errorCode,String errorMsg){
        // Arguments are forwarded in the order errorMsg, msg, errorCode, which differs from the
        // other failure methods.
        AppMonitor.Alarm.commitFail(moduleName, monitorpoint, errorMsg, msg, errorCode);
    }
    
    public static void commandReceiver(String moduleName,String monitorpoint,String msg) {
        // Each call adds 1.0, so the counter totals events. The parser uses this one method for
        // both receipt and execution, and tells them apart by monitor point.
        AppMonitor.Counter.commit(moduleName, monitorpoint, msg, 1.0);
    }
    
    public static void commandExecute(String moduleName,String monitorpoint,String msg) 
    {
        // Identical to commandReceiver apart from its name.
        AppMonitor.Counter.commit(moduleName, monitorpoint, msg, 1.0);
    }
}
