// Stand-in for the network SDK's count statistic (shrunk name b).
package anet.channel.statist;

public class b {
    public String module;
    public String modulePoint;
    public double value;
}
