// Stand-in for the video SDK's network helper: text encoding for header values and the hosts whose
// requests are reported (system property "youku.white.hosts", comma separated).
package com.youku.httpcommunication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class NetworkHelper {
    public static String getTextEncoder(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String[] getWhiteHost() {
        String hosts = System.getProperty("youku.white.hosts", "");
        return hosts.length() == 0 ? new String[0] : hosts.split(",");
    }
}
