// Stand-in for the short-url SDK's server calls. The server is given by the system property
// "shorturl.server" (e.g. http://127.0.0.1:8080); without it no call is made and null comes back.
package com.taobao.wireless.tbShortUrl.helper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpHelper {

    private static String call(String path, String url) {
        String server = System.getProperty("shorturl.server");
        if (server == null || server.length() == 0 || url == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(server + path + "?url=" + URLEncoder.encode(url, "UTF-8")).openConnection();
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(2000);
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static String encodeByRemoteServer(String url) {
        return call("/encode", url);
    }

    public static String decodeByRemoteServer(String url) {
        return call("/decode", url);
    }

    public static String encodeByOriRemoteServer(String url) {
        return call("/ori/encode", url);
    }

    public static String decodeByOriRemoteServer(String url) {
        return call("/ori/decode", url);
    }
}
