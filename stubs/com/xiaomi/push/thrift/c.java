// Stand-in for the push SDK's statistics packet (shrunk name c): package, device note and items,
// written as a Thrift struct.
package com.xiaomi.push.thrift;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

import java.util.List;

public class c {
    private final String packageName;
    private final List<b> items;
    private String device = "";

    public c(String packageName, List<b> items) {
        this.packageName = packageName == null ? "" : packageName;
        this.items = items;
    }

    public c a(String device) {
        this.device = device == null ? "" : device;
        return this;
    }

    public List<b> items() {
        return items;
    }

    /** Writes the packet with the items it holds. */
    public void b(TProtocol p) throws TException {
        p.writeStructBegin(new TStruct("StatsEvents"));
        p.writeFieldBegin(new TField("uuid", TType.STRING, (short) 1));
        p.writeString(packageName);
        p.writeFieldEnd();
        p.writeFieldBegin(new TField("operator", TType.STRING, (short) 2));
        p.writeString(device);
        p.writeFieldEnd();
        p.writeFieldBegin(new TField("events", TType.LIST, (short) 3));
        p.writeListBegin(new TList(TType.STRUCT, items.size()));
        for (b item : items) {
            item.b(p);
        }
        p.writeListEnd();
        p.writeFieldEnd();
        p.writeFieldStop();
        p.writeStructEnd();
    }
}
