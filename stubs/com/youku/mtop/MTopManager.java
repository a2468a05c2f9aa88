// Stand-in for the video SDK's gateway manager: the gateway host, taken from the gateway url
// setting ("mtop.gateway" system property), "" when unset.
package com.youku.mtop;

import java.net.URI;

public class MTopManager {
    public static String getMTopDomain() {
        String gateway = System.getProperty("mtop.gateway", "");
        try {
            String host = gateway.length() == 0 ? null : URI.create(gateway).getHost();
            return host == null ? "" : host;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
