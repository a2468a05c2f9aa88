// Stand-in for the push SDK's statistics item (shrunk name b): type, network, value, note and
// time, written as a Thrift struct.
package com.xiaomi.push.thrift;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class b {
    /** channel id */
    public int a;
    /** item version */
    public int c;
    private int type;
    private String network = "";
    private int value;
    private String note = "";
    private int time;

    public b a(int type) {
        this.type = type;
        return this;
    }

    public b a(String network) {
        this.network = network == null ? "" : network;
        return this;
    }

    public b c(int value) {
        this.value = value;
        return this;
    }

    public b c(String note) {
        this.note = note == null ? "" : note;
        return this;
    }

    public b d(int time) {
        this.time = time;
        return this;
    }

    /** Writes the item. */
    public void b(TProtocol p) throws TException {
        p.writeStructBegin(new TStruct("StatsEvent"));
        p.writeFieldBegin(new TField("chid", TType.I32, (short) 1));
        p.writeI32(a);
        p.writeFieldEnd();
        p.writeFieldBegin(new TField("type", TType.I32, (short) 2));
        p.writeI32(type);
        p.writeFieldEnd();
        p.writeFieldBegin(new TField("value", TType.I32, (short) 3));
        p.writeI32(value);
        p.writeFieldEnd();
        p.writeFieldBegin(new TField("connpt", TType.STRING, (short) 4));
        p.writeString(network);
        p.writeFieldEnd();
        p.writeFieldBegin(new TField("time", TType.I32, (short) 5));
        p.writeI32(time);
        p.writeFieldEnd();
        p.writeFieldBegin(new TField("annotation", TType.STRING, (short) 6));
        p.writeString(note);
        p.writeFieldEnd();
        p.writeFieldBegin(new TField("version", TType.I32, (short) 7));
        p.writeI32(c);
        p.writeFieldEnd();
        p.writeFieldStop();
        p.writeStructEnd();
    }
}
