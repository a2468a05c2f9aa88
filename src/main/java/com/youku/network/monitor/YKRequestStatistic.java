/*
 * Sends one network request's statistics to the monitoring library under module "networksdk_api"
 * and point "api_request". On the first commit it builds the schema: a DimensionSet of 28 names
 * and a MeasureSet of 19 names, passed with the module and point to a.a. Each commit then copies a
 * RequestStatistic's fields into value sets under those same names and passes them to a.d.a. The
 * static flag shared by commit and registerStatistic lets the schema step run only on the first
 * commit.
 */
package com.youku.network.monitor;

import anet.channel.statist.RequestStatistic;

import com.alibaba.mtl.appmonitor.a;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class YKRequestStatistic {

    private final static String MODULE = "networksdk_api";
    private final static String MONITOR_POINT = "api_request";
    /**
     * Set to true before the schema is built, so each later commit goes straight to
     * commitStatistic. Nothing resets it.
     */
    private static volatile boolean sHasRegister = false;

    /**
     * The flag check comes before the value commit, so the schema is passed on before the first
     * set of values.
     */
    public static void commit(RequestStatistic requestStatistic) {
        if (!sHasRegister) {
            sHasRegister = true;
            registerStatistic();
        }

        commitStatistic(requestStatistic);
    }

    private static void registerStatistic() {
        // These 28 names are the keys commitStatistic fills. A name added to one list needs the
        // same name in the other to keep them aligned.
        DimensionSet dimensionSet = DimensionSet.a()
            .a("host")
            .a("ip")
            .a("port")
            .a("isSSL")
            .a("ipRefer")
            .a("ipType")
            .a("isProxy")
            .a("proxyType")
            .a("netType")
            .a("bssid")
            .a("protocolType")
            .a("isDNS")
            .a("retryTimes")
            .a("bizId")
            .a("ret")
            .a("errorCode")
            .a("errorMsg")
            .a("contentEncoding")
            .a("degraded")
            .a("isBg")
            .a("errorTrace")
            .a("URL")
            .a("lng")
            .a("lat")
            .a("accuracy")
            .a("roaming")
            .a("mnc")
            .a("unit");

        // 19 names in total, the same keys put into the MeasureValueSet in commitStatistic.
        MeasureSet measureSet = MeasureSet.a()
            .a("reqHeadInflateSize")
            .a("reqBodyInflateSize")
            .a("reqHeadDeflateSize")
            .a("reqBodyDeflateSize")
            .a("rspHeadDeflateSize")
            .a("rspBodyDeflateSize")
            .a("rspHeadInflateSize")
            .a("rspBodyInflateSize")

            .a("connWaitTime")
            .a("sendBeforeTime")
            .a("processTime")
            .a("sendDataTime")
            .a("firstDataTime")
            .a("recDataTime")
            .a("serverRT")
            .a("cacheTime")
            .a("oneWayTime")
            .a("sendDataSize")
            .a("recDataSize");

        a.a(MODULE, MONITOR_POINT, measureSet, dimensionSet);
    }

    private static void commitStatistic(RequestStatistic rs) {
        // Fields wrapped in String.valueOf are turned into text: a port of 443 becomes "443", and
        // a boolean becomes "true" or "false". Fields passed without it go in as they are.
        DimensionValueSet dimensionValueSet = DimensionValueSet.b();
        dimensionValueSet.a("host", rs.host);
        dimensionValueSet.a("ip", rs.ip);
        dimensionValueSet.a("port", String.valueOf(rs.port));
        dimensionValueSet.a("isSSL", String.valueOf(rs.isSSL));
        dimensionValueSet.a("ipRefer", String.valueOf(rs.ipRefer));
        dimensionValueSet.a("ipType", String.valueOf(rs.ipType));
        dimensionValueSet.a("isProxy", String.valueOf(rs.isProxy));
        dimensionValueSet.a("proxyType", rs.proxyType);
        dimensionValueSet.a("netType", rs.netType);
        dimensionValueSet.a("bssid", rs.bssid);
        dimensionValueSet.a("protocolType", rs.protocolType);
        dimensionValueSet.a("isDNS", String.valueOf(rs.isDNS));
        dimensionValueSet.a("retryTimes", String.valueOf(rs.retryTimes));
        dimensionValueSet.a("bizId", rs.bizId);
        dimensionValueSet.a("ret", String.valueOf(rs.ret));
        // The errorCode dimension carries rs.statusCode, and errorMsg below carries rs.msg, so
        // these dimension names differ from the RequestStatistic field names.
        dimensionValueSet.a("errorCode", String.valueOf(rs.statusCode));
        dimensionValueSet.a("errorMsg", rs.msg);
        dimensionValueSet.a("contentEncoding", rs.contentEncoding);
        dimensionValueSet.a("degraded", String.valueOf(rs.degraded));
        dimensionValueSet.a("isBg", rs.isBg);
        dimensionValueSet.a("errorTrace", String.valueOf(rs.errorTrace));
        dimensionValueSet.a("URL", rs.url);
        dimensionValueSet.a("lng", String.valueOf(rs.lng));
        dimensionValueSet.a("lat", String.valueOf(rs.lat));
        dimensionValueSet.a("accuracy", String.valueOf(rs.accuracy));
        dimensionValueSet.a("roaming", String.valueOf(rs.roaming));
        dimensionValueSet.a("mnc", rs.mnc);
        dimensionValueSet.a("unit", rs.unit);

        // Each measure key takes the RequestStatistic field of the same name directly, with no
        // conversion.
        MeasureValueSet measureValueSet = MeasureValueSet.a();
        measureValueSet.a("reqHeadInflateSize", rs.reqHeadInflateSize);
        measureValueSet.a("reqBodyInflateSize", rs.reqBodyInflateSize);
        measureValueSet.a("reqHeadDeflateSize", rs.reqHeadDeflateSize);
        measureValueSet.a("reqBodyDeflateSize", rs.reqBodyDeflateSize);
        measureValueSet.a("rspHeadDeflateSize", rs.rspHeadDeflateSize);
        measureValueSet.a("rspBodyDeflateSize", rs.rspBodyDeflateSize);
        measureValueSet.a("rspHeadInflateSize", rs.rspHeadInflateSize);
        measureValueSet.a("rspBodyInflateSize", rs.rspBodyInflateSize);
        measureValueSet.a("connWaitTime", rs.connWaitTime);
        measureValueSet.a("sendBeforeTime", rs.sendBeforeTime);
        measureValueSet.a("processTime", rs.processTime);
        measureValueSet.a("sendDataTime", rs.sendDataTime);
        measureValueSet.a("firstDataTime", rs.firstDataTime);
        measureValueSet.a("recDataTime", rs.recDataTime);
        measureValueSet.a("serverRT", rs.serverRT);
        measureValueSet.a("cacheTime", rs.cacheTime);
        measureValueSet.a("oneWayTime", rs.oneWayTime);
        measureValueSet.a("sendDataSize", rs.sendDataSize);
        measureValueSet.a("recDataSize", rs.recDataSize);

        // The value sets go out under the same MODULE and MONITOR_POINT used for the schema.
        a.d.a(MODULE, MONITOR_POINT, dimensionValueSet, measureValueSet);
    }
}
