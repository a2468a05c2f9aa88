// Stand-in for the network SDK's statistic base.
package anet.channel.statist;

public abstract class StatObject {
}
