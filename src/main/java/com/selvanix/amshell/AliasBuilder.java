/*
 * Static helpers for alias strings and control parameters. appendParams merges extra parameters
 * into a parsed AliasUri and re-encodes the query through buildAlias. isRunnable and
 * getReturnAlias read the "_login" and "_returnAlias" entries of a parameter map.
 */
package com.selvanix.amshell;

import com.selvanix.amshell.command.Command;
import com.selvanix.amshell.command.CommandRegistry;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class AliasBuilder {

    public static AliasUri appendParams(AliasUri originUri, Map<String, String> paramMap) {
        String path = originUri.getPath();
        Map<String, String> pMap = new LinkedHashMap<>();
        pMap.putAll(originUri.getParams());
        pMap.putAll(paramMap);
        return buildAlias(path, pMap);
    }

    private static AliasUri buildAlias(String aliasPath, Map<String, String> paramMap) {
        StringBuilder sb = new StringBuilder();
        sb.append(aliasPath);
        if (paramMap != null && paramMap.size() > 0) {
            sb.append("?");
            Set<String> keySet = paramMap.keySet();
            for (String key : keySet) {
                String value = paramMap.get(key);
                // Null values are skipped; keys and values are UTF-8 URL-encoded, so a space
                // becomes "+", which AliasUri decodes back to a space.
                if (value != null) {
                    try {
                        sb.append(URLEncoder.encode(key, "UTF-8"))
                                .append("=")
                                .append(URLEncoder.encode(value, "UTF-8"))
                                .append("&");
                    } catch (UnsupportedEncodingException ignore) {

                    }
                }
            }
            // Removes the trailing '&', or the '?' itself when every value was null, e.g. path "p"
            // with {x:null} gives "p".
            sb.deleteCharAt(sb.length() - 1);
        }
        return new AliasUri(sb.toString());
    }

    public static boolean isRunnable(AliasUri originUri, Map paramMap) {
        boolean ret;
        // An empty or null map is never runnable, and "_login" set to "true" skips the registry's
        // isAllowed check.
        if (paramMap == null || paramMap.isEmpty()) {
            ret = false;
        } else if ("true".equals(paramMap.get("_login"))) {
            ret = true;
        } else {
            Command command = CommandRegistry.getInstance().getCommand(originUri.getPath());
            if (command != null && command.isAllowed()) {
                ret = true;
            } else {
                ret = false;
            }
        }
        return ret;
    }

    public static String getReturnAlias(Map paramMap) {
        String ret;
        if (paramMap == null || !paramMap.containsKey("_returnAlias")) {
            ret = "";
        } else {
            ret = (String) paramMap.get("_returnAlias");
        }
        return ret;
    }
}
