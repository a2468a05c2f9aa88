// Stand-in for the security SDK's request parameters for signing.
package com.taobao.wireless.security.sdk;

import java.util.Map;

public class SecurityGuardParamContext {
    public String appKey;
    public Map<String, String> paramMap;
    public int requestType;
}
