// Stand-in for the TLog SDK's real-time log channel: keeps the strategy it is given and whether it
// runs; there is no server to stream to.
package com.taobao.tao.log.collect;

import java.util.Map;

public class RealTimeUploadController {
    private static final RealTimeUploadController instance = new RealTimeUploadController();

    private Map<String, String> params;
    private Map<String, Integer> strategy;
    private String[] networks;
    private long duration;
    private int retryTimes;
    private volatile boolean running;

    public static RealTimeUploadController getInstance() {
        return instance;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setNetworkCondition(String[] networks) {
        this.networks = networks;
    }

    public void setStrategy(Map<String, Integer> strategy) {
        this.strategy = strategy;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
