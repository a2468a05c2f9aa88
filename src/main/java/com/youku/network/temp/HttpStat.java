/*
 * Reports a URL's host, path and a caller-given state string under module "http_stat" with an
 * empty measure set. The first call also sends the four-name dimension schema.
 */
package com.youku.network.temp;

import com.alibaba.mtl.appmonitor.a;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.net.URL;

public class HttpStat {

    private static final String module = "http_stat";
    private static final String monitorPoint = "rquest";
    private static volatile boolean isRegistStat = false;

    public static void commit(String url, String rst) {
        if (!isRegistStat) {
            isRegistStat = true;
            DimensionSet dimensionSet = DimensionSet.a();
            dimensionSet.a("host");
            dimensionSet.a("path");
            dimensionSet.a("url");
            dimensionSet.a("state");
            a.a(module, monitorPoint, MeasureSet.a(), dimensionSet);
        }
        // These placeholders stay when URL parsing fails, and in that case the raw url is reported
        // instead of "unneed".
        String host = "unana";
        String path = "unana";
        DimensionValueSet dimensionValueSet = DimensionValueSet.b();
        try {
            URL aurl = new URL(url);
            host = aurl.getHost();
            path = aurl.getPath();
            url = "unneed";
        } catch (Exception e) {
            e.printStackTrace();
        }
        dimensionValueSet.a("path", path);
        dimensionValueSet.a("host", host);
        dimensionValueSet.a("state", rst);
        dimensionValueSet.a("url", url);
        a.d.a(module, monitorPoint, dimensionValueSet, MeasureValueSet.a());
    }

}
