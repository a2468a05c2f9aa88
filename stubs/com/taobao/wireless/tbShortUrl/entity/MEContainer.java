// Stand-in for the short-url SDK's rule table, filled by XmlParseTask.
package com.taobao.wireless.tbShortUrl.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MEContainer {
    private static final MEContainer instance = new MEContainer();
    private final List<EncodeEntity> encodes = new CopyOnWriteArrayList<EncodeEntity>();
    private final List<DecodeEntity> decodes = new CopyOnWriteArrayList<DecodeEntity>();

    public static MEContainer getInstance() {
        return instance;
    }

    public void addEncode(EncodeEntity e) {
        encodes.add(e);
    }

    public void addDecode(DecodeEntity d) {
        decodes.add(d);
    }

    /** The first encode rule whose pattern is found in the url, or null. */
    public EncodeEntity getEncodeMatchEntity(String url) {
        for (EncodeEntity e : encodes) {
            if (url != null && e.match.matcher(url).find()) {
                return e;
            }
        }
        return null;
    }

    public DecodeEntity getDecodeMatchEntity(String url) {
        for (DecodeEntity d : decodes) {
            if (url != null && d.match.matcher(url).find()) {
                return d;
            }
        }
        return null;
    }
}
