/*
 * Supplies the request header values that MtopApiClientInitTask hands to
 * MtopApiClient.setsRequestHeaderParam. App id, platform, proxy, open id and remote IP are fixed.
 * App version, channel, utdid and device id are fetched once and cached in fields. Language,
 * resolution, network and access token are read on every call. Failed or null lookups come back as
 * "" or 0 rather than null, except getRemoteIp.
 */
package com.sl.whale.init;

import android.os.Build;
import android.util.DisplayMetrics;

import com.ali.music.api.core.control.IRequestHeaderParam;
import com.ta.utdid2.device.UTDevice;
import com.selvanix.basic.aouth.AuthToken;
import com.selvanix.core.network.NetworkStateMonitor;
import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.music.util.ScreenUtil;

public class RequestHeaderParam implements IRequestHeaderParam {

    private Integer appVersion;
    private String channel;
    private String utdid;
    private String deviceId;

    @Override
    public int getAppId() {
        return 200;
    }

    @Override
    public String getPlatformId() {
        return "android_phone";
    }

    @Override
    public int getAppVersion() {
        // The version is cached only after a successful parse. For example, "1234" caches 1234. A
        // non-numeric string prints the exception, leaves the field null and returns 0, and the
        // next call tries again.
        if (this.appVersion == null) {
            try {
                this.appVersion = Integer.valueOf(Integer.parseInt(BaseApplication.getInstance().getAppVersionForAPI()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.appVersion != null ? this.appVersion.intValue() : 0;
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.SDK_INT + "";
    }

    @Override
    public String getChannel() {
        // A null channel isn't cached, so each call asks again and returns "" until a name
        // arrives; getUtdid and getDeviceId follow the same pattern.
        if (this.channel == null) {
            this.channel = BaseApplication.getInstance().getChannelName();
        }
        return this.channel != null ? this.channel : "";
    }

    @Override
    public String getUtdid() {
        if (this.utdid == null) {
            this.utdid = UTDevice.getUtdid(BasicEnvironment.context);
        }
        return this.utdid != null ? this.utdid : "";
    }

    @Override
    public String getDeviceId() {
        if (this.deviceId == null) {
            this.deviceId = BaseApplication.getInstance().getDeviceId_2();
        }
        return this.deviceId != null ? this.deviceId : "";
    }

    @Override
    public String getLanguage() {
        return BaseApplication.getInstance().getLanguage();
    }

    @Override
    public String getResolution() {
        String result;
        try {
            DisplayMetrics metric = ScreenUtil.getDisplayMetrics();
            // Height comes first, so a 1080-wide, 1920-tall screen gives "1920x1080"; any
            // exception yields "".
            result = metric.heightPixels + "x" + metric.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        if (result == null) {
            result = "";
        }
        return result;
    }

    //0 - 未知
    //1 - WIFI
    //2 - 2G
    //3 - 3G
    //4 - 4G
    //5 - 中国联通 WAP
    //6 - 中国移动 WAP
    //7 - 中国电信 WAP
    @Override
    public int getNetwork() {
        // -1 stays when the monitor reports null or a type that no case matches. All cellular
        // cases give 5, so only -1, 0, 1 and 5 are ever returned.
        int result = -1;
        NetworkStateMonitor.NetWorkType networkType = NetworkStateMonitor.getInstance().getNetWorkType();
        if (networkType != null) {
            switch (networkType) {
                case NONE:
                case UN_KNOW:
                    result = 0;
                    break;
                case WIFI:
                    result = 1;
                    break;
                case _2G:
                case _3G:
                case _4G:
                case _WAP:
                    //中国联通，中国移动，中国电信 暂时没有统一处理，直接标识为5
                    result = 5;
                    break;
            }
        }
        return result;
    }

    @Override
    public String getProxy() {
        return "false";
    }

    @Override
    public String getRemoteIp() {
        return null;
    }

    @Override
    public long getOpenId() {
        return 0L;
    }

    @Override
    public String getAccessToken() {
        String result = null;
        // The token is read on every call, so a new or cleared token shows up at once; no token
        // object or a null access token gives "".
        AuthToken authToken = BaseApplication.getInstance().getAuthToken();
        if (authToken != null) {
            result = authToken.getAccessToken();
        }
        if (null == result) {
            result = "";
        }
        return result;
    }

    /**
     * uxid is static and public, so one value is shared by every instance and can be set from
     * outside; it is "" until assigned.
     */
    public static String uxid = "";

    @Override
    public String getUxid() {
        return uxid;
    }

}
