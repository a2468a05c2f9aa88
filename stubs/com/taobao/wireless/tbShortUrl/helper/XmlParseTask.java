// Stand-in for the short-url SDK's rule loader: reads <encode match short params/> and
// <decode match long/> elements from a class-path xml file into MEContainer.
package com.taobao.wireless.tbShortUrl.helper;

import android.util.Log;
import android.util.Xml;

import com.taobao.wireless.tbShortUrl.entity.DecodeEntity;
import com.taobao.wireless.tbShortUrl.entity.EncodeEntity;
import com.taobao.wireless.tbShortUrl.entity.MEContainer;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

public class XmlParseTask implements Runnable {
    private static volatile boolean parseOver = false;
    private final String path;

    public XmlParseTask(String path) {
        this.path = path;
    }

    public static boolean isParseOver() {
        return parseOver;
    }

    @Override
    public void run() {
        InputStream in = XmlParseTask.class.getResourceAsStream(path);
        try {
            if (in != null) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String match = parser.getAttributeValue(null, "match");
                    if ("encode".equals(parser.getName()) && match != null) {
                        MEContainer.getInstance().addEncode(new EncodeEntity(match,
                                parser.getAttributeValue(null, "short"), parser.getAttributeValue(null, "params")));
                    } else if ("decode".equals(parser.getName()) && match != null) {
                        MEContainer.getInstance().addDecode(new DecodeEntity(match, parser.getAttributeValue(null, "long")));
                    }
                }
            }
        } catch (Exception e) {
            Log.e("xml-parse:", "short url rules unreadable", e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
            parseOver = true;
        }
    }
}
