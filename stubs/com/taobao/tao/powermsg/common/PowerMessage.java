// Stand-in for the long-connection message SDK's message: type, topic, sender and payload.
package com.taobao.tao.powermsg.common;

public class PowerMessage {
    public int type;
    public String topic;
    public String userId;
    public String messageId;
    public byte[] data;
    public long timestamp;
}
