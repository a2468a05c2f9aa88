// Stand-in for the network SDK's alarm statistic (shrunk name a).
package anet.channel.statist;

public class a {
    public String module;
    public String modulePoint;
    public boolean isSuccess;
    public String errorCode;
    public String errorMsg;
}
