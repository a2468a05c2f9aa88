// Stand-in for the security SDK's manager. The SDK's own keys live in its native image, which
// cannot be had; this one signs the "INPUT" parameter with HMAC-SHA256 under the app key.
package com.taobao.wireless.security.sdk;

import android.content.ContextWrapper;

import com.taobao.wireless.security.sdk.securesignature.ISecureSignatureComponent;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecurityGuardManager {

    private static SecurityGuardManager instance;

    public static synchronized SecurityGuardManager getInstance(ContextWrapper context) {
        if (instance == null) {
            instance = new SecurityGuardManager();
        }
        return instance;
    }

    public ISecureSignatureComponent getSecureSignatureComp() {
        return new ISecureSignatureComponent() {
            @Override
            public String signRequest(SecurityGuardParamContext context) {
                if (context == null || context.appKey == null || context.appKey.isEmpty()
                        || context.paramMap == null || context.paramMap.get("INPUT") == null) {
                    return null;
                }
                try {
                    Mac mac = Mac.getInstance("HmacSHA256");
                    mac.init(new SecretKeySpec(context.appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                    byte[] digest = mac.doFinal(context.paramMap.get("INPUT").getBytes(StandardCharsets.UTF_8));
                    StringBuilder hex = new StringBuilder();
                    for (byte b : digest) {
                        hex.append(String.format("%02x", b & 0xff));
                    }
                    return hex.toString();
                } catch (Exception e) {
                    return null;
                }
            }
        };
    }
}
