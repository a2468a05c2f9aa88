// Stand-in for the network SDK's monitor interface.
package anet.channel.appmonitor;

import anet.channel.statist.StatObject;

public interface IAppMonitor {
    void register();

    void register(Class<?> statClass);

    void commitStat(StatObject stat);

    void commitAlarm(anet.channel.statist.a alarm);

    void commitCount(anet.channel.statist.b count);
}
