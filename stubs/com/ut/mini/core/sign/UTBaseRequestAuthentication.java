// Stand-in for the UT analytics SDK's plain signer: MD5 of the data followed by the app secret.
package com.ut.mini.core.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class UTBaseRequestAuthentication implements IUTRequestAuthentication {
    private final String appKey;
    private final String appSecret;

    public UTBaseRequestAuthentication(String appKey, String appSecret) {
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public String getAppkey() {
        return appKey;
    }

    @Override
    public String getSign(String data) {
        if (data == null || appSecret == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((data + appSecret).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
