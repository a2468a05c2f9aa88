// Stand-in for the app monitor's alarm and counter points; entries are kept in memory with the
// statistics of {@link a}.
package com.alibaba.mtl.appmonitor;

public class AppMonitor {

    public static class Alarm {
        public static void commitSuccess(String module, String point, String arg) {
            a.record("alarm", module, point, arg, true);
        }

        public static void commitFail(String module, String point, String arg, String errorCode) {
            a.record("alarm", module, point, arg, false, errorCode);
        }

        public static void commitFail(String module, String point, String arg, String errorCode, String errorMsg) {
            a.record("alarm", module, point, arg, false, errorCode, errorMsg);
        }
    }

    public static class Counter {
        public static void commit(String module, String point, String arg, double value) {
            a.record("counter", module, point, arg, value);
        }
    }
}
