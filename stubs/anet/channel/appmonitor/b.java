// Stand-in for the network SDK's default monitor (shrunk name b): hands alarms and counts to the
// app monitor and keeps the statistic classes registered.
package anet.channel.appmonitor;

import com.alibaba.mtl.appmonitor.AppMonitor;

import anet.channel.statist.StatObject;

import java.util.HashSet;
import java.util.Set;

public class b implements IAppMonitor {
    private final Set<Class<?>> registered = new HashSet<Class<?>>();

    @Override
    public void register() {
    }

    @Override
    public synchronized void register(Class<?> statClass) {
        registered.add(statClass);
    }

    @Override
    public void commitStat(StatObject stat) {
        if (stat != null) {
            // Only a count of one per stat class is committed and the stat's fields are dropped,
            // whereas the network SDK's monitor commits them as a registered stat's dimensions and
            // measures.
            AppMonitor.Counter.commit("networkPrefer", stat.getClass().getSimpleName(), null, 1.0);
        }
    }

    @Override
    public void commitAlarm(anet.channel.statist.a alarm) {
        if (alarm == null) {
            return;
        }
        if (alarm.isSuccess) {
            AppMonitor.Alarm.commitSuccess(alarm.module, alarm.modulePoint, null);
        } else {
            AppMonitor.Alarm.commitFail(alarm.module, alarm.modulePoint, null, alarm.errorCode, alarm.errorMsg);
        }
    }

    @Override
    public void commitCount(anet.channel.statist.b count) {
        if (count != null) {
            AppMonitor.Counter.commit(count.module, count.modulePoint, null, count.value);
        }
    }
}
