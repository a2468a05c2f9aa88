/*
 * Wraps another IAppMonitor and forwards every call to it unchanged. commitStat also sends some
 * statistics to YKRequestStatistic: only RequestStatistic objects whose host is in a fixed host
 * set, and only after the delegate has received them.
 */
package com.youku.network.monitor;

import anet.channel.appmonitor.IAppMonitor;
import anet.channel.appmonitor.b;
import anet.channel.statist.RequestStatistic;
import anet.channel.statist.StatObject;
import anet.channel.statist.a;

import com.youku.httpcommunication.NetworkHelper;
import com.youku.mtop.MTopManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class YKAppMonitor implements IAppMonitor {
    /**
     * Built once at class load from NetworkHelper's white host list, then extended in the static
     * block with the MTop domain.
     */
    private static Set<String> perConnHost = new HashSet<String>(Arrays.asList(NetworkHelper.getWhiteHost()));

    static {
        perConnHost.add(MTopManager.getMTopDomain());
    }

    private IAppMonitor monitor = new b();

    @Override
    public void register() {
        monitor.register();
    }

    @Override
    public void register(Class<?> aClass) {
        monitor.register(aClass);
    }

    @Override
    public void commitStat(StatObject statObject) {
        monitor.commitStat(statObject);
        commitYKStat(statObject);
    }

    @Override
    public void commitAlarm(a alarmObject) {
        monitor.commitAlarm(alarmObject);
    }

    @Override
    public void commitCount(anet.channel.statist.b countObject) {
        monitor.commitCount(countObject);
    }

    private void commitYKStat(StatObject statObject) {
        if (statObject == null || !(statObject instanceof RequestStatistic)) {
            return;
        }
        RequestStatistic rs = (RequestStatistic) statObject;
        // Objects that are not RequestStatistic, and hosts outside perConnHost, stop here. The
        // delegate has already received them.
        if (!perConnHost.contains(rs.host)) {
            return;
        }
        YKRequestStatistic.commit(rs);
    }

}
